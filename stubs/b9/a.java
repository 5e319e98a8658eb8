// Stand-in for the app's string-hiding decoder: returns the given bytes as text and decodes nothing.
package b9;

import java.nio.charset.StandardCharsets;

public final class a {
    private a() {
    }

    public static String a(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
