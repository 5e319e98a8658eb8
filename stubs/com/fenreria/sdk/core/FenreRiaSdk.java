// Stands in for the Fenreria ad SDK's entry (com.fenreria.sdk.core.FenreRiaSdk): initialising finishes on the main looper.
package com.fenreria.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FenreRiaSdk {
    private static SdkConfiguration configuration;

    private FenreRiaSdk() {
    }

    public static void initialize(Context context, SdkConfiguration config, SdkInitializationListener listener) {
        configuration = config;
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }
}
