/*
 * Gated logging: a static flag, set during initialization from debuggability, decides whether
 * messages reach Logcat, and only logError writes anything.
 */
package app.billing;

import android.util.Log;

class DebugLog {
    /**
     * Defaults to true, so errors are logged until setEnabled runs.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    // Intentionally produces no output.
    public static void logDebugStub(String tag, String msg) {
        if (!enabled) return;
    }

    // Intentionally produces no output.
    public static void logInfoStub(String tag, String msg) {
        if (!enabled) return;
    }

    public static void logError(String tag, String msg) {
        if (!enabled) return;
        Log.e(tag, msg);
    }
}
