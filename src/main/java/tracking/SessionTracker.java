/*
 * Single shared instance whose reportStart passes LauncherEvents.appGameStartEvent to
 * EventReporter.report on every call, with no guard against repeated starts.
 */
package tracking;

import app.launcher.LauncherEvents;

import com.appsflyer.EventReporter;

/** Reports the start of a game session to the analytics agent. */
public class SessionTracker {
    private static final SessionTracker instance = new SessionTracker();

    private SessionTracker() {
    }

    public static SessionTracker getInstance() {
        return instance;
    }

    public void reportStart() {
        EventReporter.report(LauncherEvents.appGameStartEvent);
    }
}
