/*
 * Callback contract for session tracking. It covers foreground and background changes and activity
 * resume and pause. It also has three timed reports, each carrying the session id and the
 * session's start time.
 */
package session;

import android.app.Activity;

/** What SessionTracker tells of the app's session (times in ms). */
public interface SessionListener {
    /** A session began, or began again after the app came back. */
    void onForeground();

    /** An activity paused: the app may be going to the background. */
    void onBackground();

    /**
     * Receives the activity itself; no time is passed with it.
     */
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    /** A heartbeat of the running session: the time since the last one. */
    void onSessionTimed(String sessionId, long sessionStart, long lastReport, long duration);

    /** The session ended (no activity started) after the given time. */
    void onTimeTracked(String sessionId, long sessionStart, long duration);

    /** An activity of the session ran from start for duration. */
    void onActivityReported(String sessionId, long sessionStart, String activity, long start, long duration);
}
