// Stand-in for kotlin-stdlib's renamed StringsKt (common part): hands on to kotlin.text.StringsKt; (..., mask, marker) forms are Kotlin's $default: mask bit i leaves value parameter i out.
package vb;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Each form replaces a left-out argument with Kotlin's default: startIndex 0, ignoreCase false,
 * limit 0, and the receiver itself as the missing-delimiter value. For example, an indexOf call
 * with mask 6 searches from 0, case-sensitively, whatever startIndex and ignoreCase hold.
 */
public class c0_2 {
    protected c0_2() {
    }

    public static int a(CharSequence self, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.indexOf(self, c, (mask & 2) == 0 ? startIndex : 0, (mask & 4) == 0 && ignoreCase);
    }

    public static int a(CharSequence self, String str, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.indexOf(self, str, (mask & 2) == 0 ? startIndex : 0, (mask & 4) == 0 && ignoreCase);
    }

    public static String a(String self, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringAfter(self, delimiter, (mask & 2) == 0 ? missingDelimiterValue : self);
    }

    public static List<String> a(CharSequence self, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(self, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }

    public static List<String> a(CharSequence self, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt.split(self, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }

    public static boolean a(CharSequence self, char c, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(self, c, (mask & 2) == 0 && ignoreCase);
    }

    public static String b(String self, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringBefore(self, delimiter, (mask & 2) == 0 ? missingDelimiterValue : self);
    }

    public static String b(String self, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringBefore(self, delimiter, (mask & 2) == 0 ? missingDelimiterValue : self);
    }

    public static boolean b(CharSequence self, char c, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(self, c, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean c(CharSequence self, char c, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(self, c, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean c(CharSequence self, CharSequence prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(self, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static String e(String self, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringAfter(self, delimiter, (mask & 2) == 0 ? missingDelimiterValue : self);
    }
}
