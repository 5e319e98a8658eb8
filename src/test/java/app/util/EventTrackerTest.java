/*
 * Checks what EventTracker passes on: it clears the call list on com.appsflyer.b, then compares
 * that list in call order.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rangedEventsAndErrorsReachTheEventAgent() {
        List<List<Object>> calls = com.appsflyer.b.calls;
        calls.clear();
        Map<String, String> params = Collections.singletonMap("stage", "2");
        EventTracker.logEventIfInRange(context, "load", params, 30000, 60000);
        // With 60000 as the second bound, 30000 is logged with its value and 90000 is not logged
        // at all. The error then goes through as its own entry.
        EventTracker.logEventIfInRange(context, "load", params, 90000, 60000);
        IllegalStateException error = new IllegalStateException("boom");
        EventTracker.reportError(context, error);
        assertEquals(Arrays.asList(
                Arrays.asList("a", "load", params, 30000),
                Arrays.asList("a", error)), calls);
    }
}
