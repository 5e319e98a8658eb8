package com.appsflyer;

/** Debug lines, through the app's logger i_2. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        i_2.d(tag, message);
    }
}
