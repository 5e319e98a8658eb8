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
        assertEquals(1, StringsKt.a("abcabc", 'b', 3, true, 6, null));
        assertEquals(4, StringsKt.a("abcabc", 'b', 3, false, 0, null));
        assertEquals(3, StringsKt.a("abcABC", "ABC", 5, false, 2, null));
        assertTrue(StringsKt.a("Kotlin", 'K', false, 2, null));
        assertFalse(StringsKt.a("Kotlin", 'k', true, 2, null));
        assertTrue(StringsKt.c("Kotlin", 'k', true, 0, null));
        assertTrue(StringsKt.b("file.TXT", ".txt", true, 0, null));
        assertTrue(StringsKt.d("Prefix", "pre", true, 0, null));
        assertTrue(StringsKt.c(null, null, false));
        assertTrue(StringsKt.a(" \t"));
        assertEquals(5, StringsKt.c("Kotlin"));
        assertEquals(7, CharsKt.c('7'));
    }

    @Test
    public void transformsStrings() throws java.io.IOException {
        assertEquals("a-b-c", StringsKt.a("a.b.c", '.', '-', true, 4, null));
        assertEquals("xyz", StringsKt.a("aBcz", "abc", "xy", true, 0, null));
        assertEquals("ababab", StringsKt.a("ab", 3));
        assertEquals("key", StringsKt.b("key=value", '=', "none"));
        assertEquals("plain", StringsKt.b("plain", '=', "none", 2, null));
        assertEquals("value", StringsKt.a("key=value", '=', "none", 0, null));
        assertEquals("value", StringsKt.e("key::value", "::", "", 0, null));
        assertEquals("007", StringsKt.b("7", 3, '0'));
        assertEquals(Arrays.asList("a", "b", "c"), StringsKt.a("a,b;c", new char[]{',', ';'}, true, 0, 6, null));
        assertEquals(Arrays.asList("a", "b::c"), StringsKt.a("a::b::c", new String[]{"::"}, false, 2, 2, null));
        assertEquals("lin", StringsKt.f("Kotlin", 3));
        assertEquals("Kot", StringsKt.g("Kotlin", 3));
        assertEquals("Ko", StringsKt.h("Kotlin", 2));
        assertEquals('n', StringsKt.q("Kotlin"));
        assertEquals("x", StringsKt.l("  x ").toString());
        StringBuilder sb = new StringBuilder();
        StringsKt.a(sb, 42, (kotlin.jvm.functions.Function1<Integer, CharSequence>) n -> "#" + n);
        assertEquals("#42", sb.toString());
    }
}
