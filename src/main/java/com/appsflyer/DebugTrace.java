/*
 * Writes under the tag DebugTrace, so nothing appears unless AppLog is enabled.
 */
package com.appsflyer;

/** Trace lines, through the app's logger AppLog. */
public final class DebugTrace {
    private DebugTrace() {
    }

    public static void trace(String message) {
        AppLog.d("DebugTrace", message);
    }
}
