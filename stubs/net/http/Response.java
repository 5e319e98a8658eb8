// Stand-in for the renamed okhttp fork's response and its builder (Meta): types only, as their callers use them.
package net.http;

public final class Response {
    public static final class Meta {
    }
}
