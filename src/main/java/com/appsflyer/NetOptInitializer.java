/*
 * init records the enable switch and, when it is on, publishes false to NetOptListenerRegistry at
 * once; the application and params are not read. onNetOptResult only logs, so init has to run
 * first for enabled to count as true.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

import java.util.Map;

import ad.NetOptListenerRegistry;

/**
 * Starts net-opt with the start config and takes its result. Its result would let it add a dex resource (code from
 * outside the app): this build loads none, so the result it publishes is "no dex resource", and one that says
 * otherwise is only kept.
 */
public final class NetOptInitializer {
    private static boolean enabled;

    private NetOptInitializer() {
    }

    public static void init(Application application, Map<String, String> params, boolean enable) {
        enabled = enable;
        if (enable) {
            NetOptListenerRegistry.getInstance().publish(false);
        }
    }

    public static void onNetOptResult(boolean enableAddDexResource) {
        // Before init, or with init given false, enabled is false, so the log says false whatever
        // the result asked for.
        Log.i("NetOptInitializer", "dex resource " + (enabled && enableAddDexResource) + ", none loaded");
    }
}
