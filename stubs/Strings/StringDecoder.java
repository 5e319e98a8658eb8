// Stand-in for the app's string-hiding decoder: returns the given bytes as text and decodes nothing.
package Strings;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
