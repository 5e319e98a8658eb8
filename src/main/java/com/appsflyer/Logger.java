/*
 * Passes debug lines straight to AppLog.d with the caller's tag, adding no filtering of its own.
 */
package com.appsflyer;

/** Debug lines, through the app's logger AppLog. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        AppLog.d(tag, message);
    }
}
