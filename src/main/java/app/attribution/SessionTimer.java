/*
 * Singleton clock whose millisecond readings are compared with the server's expiry times.
 */
package app.attribution;

/** The clock that the server's expiry times (ms) are compared with. */
public class SessionTimer {
    private static final SessionTimer instance = new SessionTimer();

    private SessionTimer() {
    }

    public static SessionTimer getInstance() {
        return instance;
    }

    /**
     * Returns wall-clock milliseconds since the epoch, so a change to the device clock shifts
     * every comparison.
     */
    public long getElapsedMillis() {
        return System.currentTimeMillis();
    }
}
