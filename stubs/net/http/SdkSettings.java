// Stand-in for the renamed okhttp fork's connection pool: a type only, as its callers use it.
package net.http;

public final class SdkSettings {
}
