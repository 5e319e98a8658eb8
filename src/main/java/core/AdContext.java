package core;

import android.content.Context;

import com.appsflyer.e_2;

/** The second ad stack's context: the app hub e_2 under another name. */
public final class AdContext {
    private AdContext() {
    }

    public static Context getContext() {
        return e_2.d();
    }

    /** The app's start has set the context. */
    public static boolean isInitialized() {
        return e_2.d() != null;
    }

    /** Ads preload only with the app in the foreground, as the main ad stack's waterfall does. */
    public static boolean isEnabled() {
        return e_2.i();
    }
}
