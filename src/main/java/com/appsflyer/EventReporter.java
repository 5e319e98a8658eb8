/*
 * Forwards a named event to EventTracker.logEvent together with the Application that AppHub holds.
 */
package com.appsflyer;

import app.util.EventTracker;

/** A named event, through app.util.EventTracker. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event) {
        EventTracker.logEvent(AppHub.getApplication(), event);
    }
}
