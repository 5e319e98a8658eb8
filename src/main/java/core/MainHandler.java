/*
 * Returns AppHub's Application on each call, keeping no state and no Handler of its own.
 */
package core;

import android.app.Application;

import com.appsflyer.AppHub;

/** The Application: AppHub under another name. */
public final class MainHandler {
    private MainHandler() {
    }

    public static Application get() {
        return AppHub.getApplication();
    }
}
