package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class EventAndVibrationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eventsReachTheEventAgent() {
        List<List<Object>> calls = com.appsflyer.b.calls;
        calls.clear();
        Map<String, String> params = Collections.singletonMap("stage", "2");
        EventTracker.logEventWithValue(context, "level_up", "5");
        EventTracker.logEventWithParams(context, "level_end", params, 1200);
        EventTracker.logEventIfInRange(context, "load", params, 90000, 60000);
        IllegalStateException error = new IllegalStateException("boom");
        EventTracker.reportError(context, error);
        assertEquals(Arrays.asList(
                Arrays.asList("a", "level_up", "5"),
                Arrays.asList("a", "level_end", params, 1200),
                Arrays.asList("a", error)), calls);
    }

    @Test
    public void vibrationFindsNoVibratorUnderTheHiddenServiceName() {
        VibratorUtil.vibrate(context, 200, -1);
        VibratorUtil.vibratePattern(context, new int[]{0, 100, 50, 100}, -1);
        VibratorUtil.cancelVibration(context);
        ShadowVibrator vibrator = shadowOf(context.getSystemService(Vibrator.class));
        assertFalse(vibrator.isVibrating());
        assertEquals(0, vibrator.getMilliseconds());
        assertNull(vibrator.getPattern());
    }
}
