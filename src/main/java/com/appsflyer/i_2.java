package com.appsflyer;

import android.util.Log;

/** The app's log switch and logger: debug lines only while the switch is on, error lines always. */
public final class i_2 {
    private static boolean enabled;

    private i_2() {
    }

    public static void a(boolean on) {
        enabled = on;
    }

    public static boolean a() {
        return enabled;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
