/*
 * Reads the device facts that the report batches carry from the Context and the default TimeZone
 * afresh on each call, caching nothing.
 */
package app.events2;

import android.content.Context;

import java.util.TimeZone;

/** What the report batches say of the device: restriction, locale and time-zone offset. */
public final class SystemInfo {
    private SystemInfo() {
    }

    public static boolean isRestricted(Context context) {
        return context.isRestricted();
    }

    /** The locale of the app's resources, as a language tag (e.g. "en-US"). */
    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toLanguageTag();
    }

    /** The time zone's offset from UTC now, in seconds (the batches count time in seconds). */
    public static int getTimeZoneOffset(Context context) {
        // getOffset includes any daylight saving in effect now; for example, UTC+5:30 gives
        // 19800000 ms, which becomes 19800.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }
}
