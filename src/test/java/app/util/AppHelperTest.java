/*
 * Exercises AppHelper against Robolectric's app context: typed pref round trips with defaults for
 * absent keys, the encrypted-string save, an internal file written and read back, JSON-to-map
 * parsing and the percentage gate.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util2.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsAndEncryptedStringRoundTrip() {
        AppHelper.setPrefInt(context, "launches", 3);
        AppHelper.setPrefLong(context, "firstLaunch", 1700000000000L);
        AppHelper.setPrefFloat(context, "revenue", 1.5f);
        AppHelper.setPrefBoolean(context, "prompted", true);
        assertEquals(3, AppHelper.getPrefInt(context, "launches", 0));
        assertEquals(1700000000000L, AppHelper.getPrefLong(context, "firstLaunch", 0L));
        assertEquals(1.5f, AppHelper.getPrefFloat(context, "revenue", 0f), 0f);
        assertTrue(AppHelper.getPrefBoolean(context, "prompted", false));
        // A key that was never written gives back the default passed in.
        assertEquals(7, AppHelper.getPrefInt(context, "unset", 7));

        AppHelper.saveEncryptedString(context, "userId", "u-42");
        assertEquals("u-42", AppHelper.getPrefString(context, "userId", ""));
        // AeadCipher stops at its hidden key alias, so the value is kept as it is
        assertEquals("u-42", PrefsUtil.getString(context, "userId", null));
        assertEquals("none", AppHelper.getPrefString(context, "unsetString", "none"));
    }

    @Test
    public void internalFileWriteThenRead() {
        // The same flag is passed to both the write and the read.
        AppHelper.writeInternalFile(context, "pending.json", "{\"a\":1}", true);
        assertEquals("{\"a\":1}", AppHelper.readInternalFile(context, "pending.json", true));
        // A file that does not exist reads as "" instead of throwing.
        assertEquals("", AppHelper.readInternalFile(context, "missing.json", true));
    }

    @Test
    public void parseJsonToMapTakesGoodJsonAndRefusesMalformed() {
        Map<String, String> expected = new HashMap<>();
        expected.put("level", "3");
        expected.put("mode", "hard");
        // Numbers come back as text ("3"). The entry with an empty name and the null-valued entry
        // are left out of the map.
        assertEquals(expected, AppHelper.parseJsonToMap("{\"level\":3,\"mode\":\"hard\",\"\":\"x\",\"gone\":null}"));
        // Truncated JSON and empty input both give null, not an empty map.
        assertNull(AppHelper.parseJsonToMap("{\"level\":"));
        assertNull(AppHelper.parseJsonToMap(""));
    }

    @Test
    public void isAllowedLetsThroughThePercentGiven() {
        int allowed = 0;
        // 100 always passes and 0 never does. At 25, 2000 tries average 500 passes, and the
        // 350–650 band leaves room for chance.
        for (int i = 0; i < 2000; i++) {
            assertTrue(AppHelper.isAllowed(100f));
            assertFalse(AppHelper.isAllowed(0f));
            allowed += AppHelper.isAllowed(25f) ? 1 : 0;
        }
        assertTrue("allowed " + allowed, allowed > 350 && allowed < 650);
    }
}
