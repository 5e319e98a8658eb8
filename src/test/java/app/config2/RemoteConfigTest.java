/*
 * Feeds login sessions to JsBridge.logMessage and reads back what they set: typed settings through
 * the JsBridge getters, the delay through AnalyticsFacade, the session id, and the reporting
 * switch through ConfigManager. State is singleton-wide, so each test first clears the fields it
 * depends on through reflection or direct assignment. The reporting test also captures reports to
 * count how often the switch was reported.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.analytics.JsBridge;
import app.analytics.ReportCapture;
import app.launcher.AnalyticsFacade;
import app.util.AppHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The login session the game hands over (JsBridge.logMessage): the remote settings read back, and the
 * server's reporting switch. Their file and pref names are hidden, so "".
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void remoteSettingsAreCachedThenRead() throws Exception {
        // Clears the settings singleton so values from earlier tests cannot satisfy the reads
        // below.
        ReflectionHelpers.setField(RemoteSettings.getInstance(), "settings", null);
        // a session in the cache's shape ({"": {"": {"": id, ...}}}) is accepted, but the file's name is hidden: not kept
        RemoteSettings.getInstance().cacheSettings("{\"\":{\"\":{\"\":\"s1\",\"summary\":\"s\",\"extras\":{\"music\":true}}}}");
        assertNull(RemoteSettings.getInstance().getSettings());
        assertFalse(JsBridge.getBoolValue("music", false));

        JsBridge.logMessage("{\"session\":{\"credentials\":{\"userName\":\"u1\"},\"id\":\"s1\",\"extra\":{\"summary\":\"s\","
                + "\"scale\":{\"factor\":2.5},\"extras\":{\"music\":true,\"quiet\":\"false\",\"bonus\":1,"
                + "\"speed\":1.5,\"title\":\"hello\",\"none\":null}}}}");
        assertTrue(JsBridge.getBoolValue("music", false));
        // The string "false" reads as false, and the number 1 reads as true.
        assertFalse(JsBridge.getBoolValue("quiet", true));
        assertTrue(JsBridge.getBoolValue("bonus", false));
        assertTrue(JsBridge.isFeatureEnabled("music"));
        assertFalse(JsBridge.isFeatureEnabled("missing"));
        assertEquals(1.5f, JsBridge.getFloatValue("speed", 0f), 0f);
        // A key that is absent returns the caller's default, here 3.
        assertEquals(3f, JsBridge.getFloatValue("missing", 3f), 0f);
        // a null setting reads as missing
        assertTrue(JsBridge.getBoolValue("none", true));
        assertEquals(3f, JsBridge.getFloatValue("none", 3f), 0f);
        assertEquals("hello", JsBridge.getStringValue("title", ""));
        // The delay comes from the session's extra.scale.factor, 2.5.
        assertEquals(2.5f, AnalyticsFacade.getInstance().getDelay(), 0f);
        // The session id returned is the credentials' userName "u1", not the session's own id
        // "s1".
        assertEquals("u1", JsBridge.getSessionId());
        // the credentials are the cache config's kind, read with its initial values ("none" sentinels)
        assertEquals(Integer.MIN_VALUE, ConfigHolder.getInstance().getConfig().credentials.maxSize);

        // a later session without credentials is not kept: the one kept is still read back
        JsBridge.logMessage("{\"session\":{\"id\":\"s2\"}}");
        assertEquals("u1", JsBridge.getSessionId());
    }

    @Test
    public void serverCredentialsSwitchReportingOnAndArePersisted() {
        ConfigManager config = ConfigManager.getInstance();
        // Clears the stored config and last state so the first message counts as a change from off
        // to on.
        config.remoteConfig = null;
        config.lastEnabled = false;
        List<String> reported = ReportCapture.start();
        JsBridge.logMessage("{\"session\":{\"credentials\":{\"userName\":\"u2\",\"enabled\":true}}}");
        assertTrue(config.isEnabled());
        // The enabled state is also written to shared preferences as a boolean.
        assertTrue(AppHelper.getPrefBoolean(app, "", false));

        // a later "off" is read from the answer's settings under the merge's hidden key (""), which they lack: still on
        JsBridge.logMessage("{\"session\":{\"credentials\":{\"userName\":\"u2\",\"enabled\":false}}}");
        assertTrue(config.isEnabled());
        // Only one report reaches the listener, the switch to on. The second message causes none.
        assertEquals(Arrays.asList("true"), reported);
    }
}
