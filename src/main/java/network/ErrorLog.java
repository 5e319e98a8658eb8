/*
 * Writes one error-level line per call to the Android log under the tag ErrorLog; the context
 * argument is never read.
 */
package network;

import android.content.Context;
import android.util.Log;

/** The event reporting's failed-request log: one line each in the Android log. */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(Context context, String message) {
        Log.e("ErrorLog", message);
    }
}
