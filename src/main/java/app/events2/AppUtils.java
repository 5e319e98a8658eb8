/*
 * Static wrappers that give the event SDK prefs access, a clock and an HTTP POST, each forwarding
 * straight to PrefsUtil, System or HttpClient and adding no checks of its own.
 */
package app.events2;

import android.content.Context;

import network.HttpClient;
import util2.PrefsUtil;

/** The event SDK's prefs (the one store of util2.PrefsUtil), its clock in seconds, and its POST. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PrefsUtil.getString(context, key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PrefsUtil.getLong(context, key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        PrefsUtil.setString(context, key, value);
    }

    public static void setLong(Context context, String key, long value) {
        PrefsUtil.setLong(context, key, value);
    }

    /**
     * Whole seconds since the epoch, truncated toward zero, so 1700000000123 ms gives 1700000000;
     * the int cast stays exact only while the count is below Integer.MAX_VALUE.
     */
    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** The response body, or null when the POST fails (see network.HttpClient.post). */
    public static String httpPost(String url, String body) {
        return HttpClient.post(url, body);
    }
}
