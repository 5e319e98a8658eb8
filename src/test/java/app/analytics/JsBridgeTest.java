package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config2.ConfigManager;

import com.android.game.GameActivity;
import com.appsflyer.b;

import java.util.Arrays;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's calls through the JS bridge, as LayaAir makes them, reaching their targets. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void bridgeCallsReachTheirTargets() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> reported = ReportCapture.start();
        b.calls.clear();
        ExportJavaFunction.calls.clear();
        Object target = new Object();

        JsBridge.setUserId("player-7");
        JsBridge.postEvent("level", "3");
        JsBridge.callbackIsNetworkAvailable(target);
        JsBridge.updateDeviceInfo("");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("player-7", ConfigManager.getInstance().getUserId());
        assertEquals(Arrays.asList("player-7"), reported);
        assertTrue(b.calls.contains(Arrays.asList("a", "level", "3")));
        // the connectivity service's name is hidden (""): no network
        assertEquals(Arrays.asList(Arrays.asList(target, "", false)), ExportJavaFunction.calls);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.android.game&referrer=player-7", store.getDataString());
    }
}
