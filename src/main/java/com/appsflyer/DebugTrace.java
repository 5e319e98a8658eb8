package com.appsflyer;

/** Trace lines, through the app's logger i_2. */
public final class DebugTrace {
    private DebugTrace() {
    }

    public static void trace(String message) {
        i_2.d("DebugTrace", message);
    }
}
