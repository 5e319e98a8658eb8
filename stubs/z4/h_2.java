// Stand-in for the Base64 helper behind the obfuscated name z4.h_2: hands on to android.util.Base64.
package z4;

import android.util.Base64;

public final class h_2 {
    private h_2() {
    }

    public static String a(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] a(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static byte[] a(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
