// Stand-in for the renamed okhttp fork's call: a type only, as its callers use it.
package net.http;

public final class Call {
}
