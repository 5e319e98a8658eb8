// Stand-in for kotlin-stdlib's renamed StringsKt (JVM part): hands on to kotlin.text.StringsKt; (..., mask, marker) forms are Kotlin's $default: mask bit i leaves value parameter i out.
package vb;

import kotlin.text.StringsKt;

public class b0_2 {
    protected b0_2() {
    }

    public static String a(String self, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(self, oldChar, newChar, (mask & 4) == 0 && ignoreCase);
    }

    public static String a(String self, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.replace(self, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static boolean b(String self, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(self, suffix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean d(String self, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(self, prefix, (mask & 2) == 0 && ignoreCase);
    }
}
