/*
 * Returns the app's own package name, read from the given Context.
 */
package app.util;

import android.content.Context;

public final class PackageUtil {
    private PackageUtil() {
    }

    /** This app's own package name. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
