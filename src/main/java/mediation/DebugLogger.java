package mediation;

/** debuglog.DebugLogger under the name the waterfall adapters use. */
public final class DebugLogger extends debuglog.DebugLogger {
    private DebugLogger() {
    }
}
