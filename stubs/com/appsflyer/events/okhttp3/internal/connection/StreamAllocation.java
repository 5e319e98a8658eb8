// Stand-in for the renamed okhttp fork's stream allocation: a type only, as its callers use it.
package com.appsflyer.events.okhttp3.internal.connection;

public final class StreamAllocation {
}
