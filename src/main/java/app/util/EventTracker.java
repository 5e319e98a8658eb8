/*
 * Forwards analytics calls to com.appsflyer.b, and measures the time between a startTimer and
 * stopTimer pair for the same event name. Start times live in one static map, and every access to
 * it is synchronized on that map. A stopTimer with no matching start returns 0 and reports
 * nothing. Starting the same name twice overwrites the earlier start time.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static final Map<String, Long> eventTimestamps = new HashMap<>();

    public static void reportError(Context context, Throwable throwable) {
        com.appsflyer.b.a(context, throwable);
    }

    public static void logEvent(Context context, String eventName) {
        com.appsflyer.b.a(context, eventName);
    }

    public static void startTimer(Context context, String eventName) {
        synchronized (eventTimestamps) {
            eventTimestamps.put(eventName, System.currentTimeMillis());
        }
    }

    public static void recordEvent(Context context, String eventName) {
        com.appsflyer.b.b(context, eventName);
    }

    public static void logEventWithValue(Context context, String eventName, String value) {
        com.appsflyer.b.a(context, eventName, value);
    }

    public static void logEventWithParams(Context context, String eventName, Map<String, String> params) {
        com.appsflyer.b.a(context, eventName, params);
    }

    public static void logEventWithParams(Context context, String eventName, Map<String, String> params, int duration) {
        com.appsflyer.b.a(context, eventName, params, duration);
    }

    /**
     * Both bounds are exclusive. A duration of 0, a negative duration, or one equal to maxDuration
     * is only written to the log and is not reported.
     */
    public static void logEventIfInRange(Context context, String eventName, Map<String, String> params, int duration, int maxDuration) {
        if (duration > 0 && duration < maxDuration) {
            com.appsflyer.b.a(context, eventName, params, duration);
        } else {
            Log.e(b9.a.a(new byte[]{}, ""), b9.a.a(new byte[]{}, "") + eventName + b9.a.a(new byte[]{}, "") + duration);
        }
    }

    public static long stopTimer(Context context, String eventName) {
        // 2147483 is Integer.MAX_VALUE / 1000, the largest whole-second limit an int millisecond
        // count can reach. For example, 5000 ms gives 5, which is below the limit, so it is
        // reported.
        return stopTimer(context, eventName, 2147483);
    }

    // maxDuration is in seconds; the elapsed time is reported in milliseconds.
    public static long stopTimer(Context context, String eventName, int maxDuration) {
        try {
            synchronized (eventTimestamps) {
                Long startTime = eventTimestamps.get(eventName);
                if (startTime != null) {
                    // Elapsed times longer than Integer.MAX_VALUE ms wrap to negative in the int
                    // cast, and the positive check then skips reporting them.
                    int duration = (int) (System.currentTimeMillis() - startTime);
                    if (duration > 0 && (duration / 1000) < maxDuration) {
                        logEventWithParams(context, eventName, null, duration);
                    }
                    // The entry is removed whether or not the duration was reported, so each start
                    // is consumed by exactly one stop.
                    eventTimestamps.remove(eventName);
                    return duration;
                }
            }
        } catch (Exception ignored) {
        }

        return 0L;
    }
}
