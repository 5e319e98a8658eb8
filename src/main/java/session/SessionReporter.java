/*
 * Single shared instance whose reportStart only forwards to
 * SessionTracker.getInstance().reportStart(), adding no state or checks of its own.
 */
package session;

import tracking.SessionTracker;

/** The new SDK's session-start report: hands on to the one {@link SessionTracker}. */
public class SessionReporter {
    private static final SessionReporter instance = new SessionReporter();

    private SessionReporter() {
    }

    public static SessionReporter getInstance() {
        return instance;
    }

    public void reportStart() {
        SessionTracker.getInstance().reportStart();
    }
}
