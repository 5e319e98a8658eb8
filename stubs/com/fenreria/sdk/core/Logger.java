// Stands in for the Fenreria ad SDK's logger (com.fenreria.sdk.core.Logger): writes to the Android log.
package com.fenreria.sdk.core;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
