// Stand-in for the renamed okhttp fork's parsed URL: a type only, as its callers use it.
package net.http;

public final class Url {
}
