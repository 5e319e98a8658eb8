// Stand-in for the AppLovin SDK's entry point: the SDK initialises itself on first use (as from its manifest key).
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Always true here, unlike the AppLovin SDK, which reports whether its initialisation has
     * finished.
     */
    public boolean isInitialized() {
        return true;
    }
}
