// Stand-in for the renamed okhttp fork's headers and their builder: types only, as their callers use them.
package net.http;

public final class Headers {
    public static final class Builder {
    }
}
