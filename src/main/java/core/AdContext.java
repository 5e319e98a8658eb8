/*
 * Static forwarders to AppHub for the second ad stack. The context is the hub's Application,
 * initialized means that Application is set, and enabled follows the foreground flag, so each
 * answer can change from one call to the next.
 */
package core;

import android.content.Context;

import com.appsflyer.AppHub;

/** The second ad stack's context: AppHub under another name. */
public final class AdContext {
    private AdContext() {
    }

    public static Context getContext() {
        return AppHub.getApplication();
    }

    /** The app's start has set the context. */
    public static boolean isInitialized() {
        return AppHub.getApplication() != null;
    }

    /** Ads preload only with the app in the foreground, as the main ad stack's waterfall does. */
    public static boolean isEnabled() {
        return AppHub.isForeground();
    }
}
