/*
 * A singleton that adds no state: every call reads SessionTimer's elapsed milliseconds afresh, so
 * both classes always give the same value.
 */
package app.monitor;

import app.attribution.SessionTimer;

/** The new SDK's name for the server-comparable clock: {@link SessionTimer}'s. */
public class HeartbeatManager {
    private static final HeartbeatManager instance = new HeartbeatManager();

    private HeartbeatManager() {
    }

    public static HeartbeatManager getInstance() {
        return instance;
    }

    public long getElapsedTime() {
        return SessionTimer.getInstance().getElapsedMillis();
    }
}
