package app.util;

public class LogConfig {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        LogConfig.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    // Does nothing; only the flag is kept.
    public static void logInfo(String app, String msg) {
    }

    // Does nothing; only the flag is kept.
    public static void logWarning(String app, String msg) {
    }
}
