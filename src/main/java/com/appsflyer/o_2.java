package com.appsflyer;

import android.content.Context;

import com.android.game.GameBuildConfig;

import app.util.DeviceInfo;

/** The build switches under obfuscated names, read from GameBuildConfig; the two shared with SdkSettings hand on to it. */
public final class o_2 {
    private o_2() {
    }

    /** Net-opt on. */
    public static boolean a() {
        return SdkSettings.isNetOptEnabled();
    }

    /** A channel build (a flavor) names itself by the configured channel instead of its package. */
    public static boolean a(Context context) {
        return !GameBuildConfig.FLAVOR.isEmpty();
    }

    /** Ad-revenue tracking on: TRACKING_MODE is not "off". */
    public static boolean c() {
        return !"off".equals(GameBuildConfig.TRACKING_MODE);
    }

    /** The environment check that stops the app: the device is rooted. */
    public static boolean g() {
        return DeviceInfo.isRooted();
    }

    /** The new analytics SDK handles the calls: ANALYTICS_MODE is not "off". */
    public static boolean h() {
        return !"off".equals(GameBuildConfig.ANALYTICS_MODE);
    }

    /** The prefix of the ad-revenue event names. */
    public static String i() {
        return GameBuildConfig.WALLET_PREFIX;
    }

    /** The remote ad configs of the mediation network are applied. */
    public static boolean j() {
        return SdkSettings.isDebugLoggerEnabled();
    }
}
