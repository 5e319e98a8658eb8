// Stand-in for the app's string-hiding decoder: returns the given bytes as text and decodes nothing.
package strings;

import java.nio.charset.StandardCharsets;

public final class String2 {
    private String2() {
    }

    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
