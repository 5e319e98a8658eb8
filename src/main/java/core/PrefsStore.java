/*
 * Forwards int reads and writes to PrefsUtil unchanged, so a value stored by putInt is read back
 * by getInt with the same context and key.
 */
package core;

import android.content.Context;

import util2.PrefsUtil;

/** The ad counters' prefs: util2.PrefsUtil under another name. */
public final class PrefsStore {
    private PrefsStore() {
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PrefsUtil.getInt(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtil.setInt(context, key, value);
    }
}
