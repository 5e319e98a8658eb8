package diagnostics;

/** debuglog.DebugLogger under the name the remote ad config uses. */
public final class DebugLogger extends debuglog.DebugLogger {
    private DebugLogger() {
    }
}
