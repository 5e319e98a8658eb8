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
        assertEquals(1, s_2.a("abcabc", 'b', 3, true, 6, null));
        assertEquals(4, s_2.a("abcabc", 'b', 3, false, 0, null));
        assertEquals(3, s_2.a("abcABC", "ABC", 5, false, 2, null));
        assertTrue(s_2.a("Kotlin", 'K', false, 2, null));
        assertFalse(s_2.a("Kotlin", 'k', true, 2, null));
        assertTrue(s_2.c("Kotlin", 'k', true, 0, null));
        assertTrue(s_2.b("file.TXT", ".txt", true, 0, null));
        assertTrue(s_2.d("Prefix", "pre", true, 0, null));
        assertTrue(s_2.c(null, null, false));
        assertTrue(s_2.a(" \t"));
        assertEquals(5, s_2.c("Kotlin"));
        assertEquals(7, c.c('7'));
    }

    @Test
    public void transformsStrings() throws java.io.IOException {
        assertEquals("a-b-c", s_2.a("a.b.c", '.', '-', true, 4, null));
        assertEquals("xyz", s_2.a("aBcz", "abc", "xy", true, 0, null));
        assertEquals("ababab", s_2.a("ab", 3));
        assertEquals("key", s_2.b("key=value", '=', "none"));
        assertEquals("plain", s_2.b("plain", '=', "none", 2, null));
        assertEquals("value", s_2.a("key=value", '=', "none", 0, null));
        assertEquals("value", s_2.e("key::value", "::", "", 0, null));
        assertEquals("007", s_2.b("7", 3, '0'));
        assertEquals(Arrays.asList("a", "b", "c"), s_2.a("a,b;c", new char[]{',', ';'}, true, 0, 6, null));
        assertEquals(Arrays.asList("a", "b::c"), s_2.a("a::b::c", new String[]{"::"}, false, 2, 2, null));
        assertEquals("lin", s_2.f("Kotlin", 3));
        assertEquals("Kot", s_2.g("Kotlin", 3));
        assertEquals("Ko", s_2.h("Kotlin", 2));
        assertEquals('n', s_2.q("Kotlin"));
        assertEquals("x", s_2.l("  x ").toString());
        StringBuilder sb = new StringBuilder();
        s_2.a(sb, 42, (ib.l_2<Integer, CharSequence>) n -> "#" + n);
        assertEquals("#42", sb.toString());
    }
}
