/*
 * Passes the event to EventTracker.recordEvent with the caller's context; unlike
 * com.appsflyer.EventReporter, it takes the context as an argument.
 */
package jd;

import android.content.Context;

import app.util.EventTracker;

/** A recorded event, through app.util.EventTracker. */
public final class Logger {
    private Logger() {
    }

    public static void write(Context context, String event) {
        EventTracker.recordEvent(context, event);
    }
}
