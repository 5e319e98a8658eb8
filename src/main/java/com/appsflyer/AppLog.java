/*
 * A gate for debug output: d writes to Logcat only after setEnabled(true), while e always writes.
 * The flag is a plain static read on each call, with no locking.
 */
package com.appsflyer;

import android.util.Log;

/** The app's log switch and logger: debug lines only while the switch is on, error lines always. */
public final class AppLog {
    private static boolean enabled;

    private AppLog() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
