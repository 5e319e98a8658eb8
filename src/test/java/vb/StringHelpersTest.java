/*
 * Calls the Kotlin string helpers in StringsKt and CharsKt from Java, including their
 * default-argument forms. Those forms take an extra int mask and a trailing null. Bit 1 << i of
 * the mask marks the i-th parameter after the receiver as left out, so the helper uses its default
 * instead of the value passed.
 */
package vb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StringHelpersTest {

    @Test
    public void searchesWithAndWithoutTheLeftOutArguments() {
        // mask 6: startIndex and ignoreCase left out (0, false)
        assertEquals(1, StringsKt.indexOf("abcabc", 'b', 3, true, 6, null));
        // Mask 0 keeps every value: the search starts at 3, so the second b, at 4, is found.
        assertEquals(4, StringsKt.indexOf("abcabc", 'b', 3, false, 0, null));
        // Mask 2 drops only startIndex, so the search starts at 0; with ignoreCase false, abc does
        // not match and ABC is found at 3.
        assertEquals(3, StringsKt.indexOf("abcABC", "ABC", 5, false, 2, null));
        assertTrue(StringsKt.contains("Kotlin", 'K', false, 2, null));
        // Mask 2 resets ignoreCase to false, so the passed true is not used and k does not match
        // K.
        assertFalse(StringsKt.contains("Kotlin", 'k', true, 2, null));
        assertTrue(StringsKt.startsWith("Kotlin", 'k', true, 0, null));
        assertTrue(StringsKt.endsWith("file.TXT", ".txt", true, 0, null));
        assertTrue(StringsKt.startsWith("Prefix", "pre", true, 0, null));
        assertTrue(StringsKt.equals(null, null, false));
        assertTrue(StringsKt.isBlank(" \t"));
        assertEquals(5, StringsKt.getLastIndex("Kotlin"));
        assertEquals(7, CharsKt.digitToInt('7'));
    }

    @Test
    public void transformsStrings() throws java.io.IOException {
        assertEquals("a-b-c", StringsKt.replace("a.b.c", '.', '-', true, 4, null));
        assertEquals("xyz", StringsKt.replace("aBcz", "abc", "xy", true, 0, null));
        assertEquals("ababab", StringsKt.repeat("ab", 3));
        assertEquals("key", StringsKt.substringBefore("key=value", '=', "none"));
        // Mask 2 leaves out the missing-delimiter value, whose default is the whole input, so
        // "plain" comes back instead of "none".
        assertEquals("plain", StringsKt.substringBefore("plain", '=', "none", 2, null));
        assertEquals("value", StringsKt.substringAfter("key=value", '=', "none", 0, null));
        assertEquals("value", StringsKt.substringAfter("key::value", "::", "", 0, null));
        assertEquals("007", StringsKt.padStart("7", 3, '0'));
        // Mask 6 resets ignoreCase and limit to false and 0, and a limit of 0 means no limit.
        assertEquals(Arrays.asList("a", "b", "c"), StringsKt.split("a,b;c", new char[]{',', ';'}, true, 0, 6, null));
        // Limit 2 allows two pieces, so only the first "::" splits and the rest stays whole.
        assertEquals(Arrays.asList("a", "b::c"), StringsKt.split("a::b::c", new String[]{"::"}, false, 2, 2, null));
        assertEquals("lin", StringsKt.drop("Kotlin", 3));
        assertEquals("Kot", StringsKt.dropLast("Kotlin", 3));
        assertEquals("Ko", StringsKt.take("Kotlin", 2));
        assertEquals('n', StringsKt.last("Kotlin"));
        assertEquals("x", StringsKt.trim("  x ").toString());
        StringBuilder sb = new StringBuilder();
        StringsKt.appendElement(sb, 42, (kotlin.jvm.functions.Function1<Integer, CharSequence>) n -> "#" + n);
        assertEquals("#42", sb.toString());
    }
}
