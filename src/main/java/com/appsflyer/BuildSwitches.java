/*
 * Static switches evaluated on every call from GameBuildConfig constants, DeviceInfo or
 * SdkSettings, with no caching.
 */
package com.appsflyer;

import android.content.Context;

import com.android.game.GameBuildConfig;

import app.util.DeviceInfo;

/** The build switches, read from GameBuildConfig; the two shared with SdkSettings hand on to it. */
public final class BuildSwitches {
    private BuildSwitches() {
    }

    /** Net-opt on. */
    public static boolean isNetOptEnabled() {
        return SdkSettings.isNetOptEnabled();
    }

    /** A channel build (a flavor) names itself by the configured channel instead of its package. */
    public static boolean isChannelBuild(Context context) {
        // The Context is not read; the result depends only on whether FLAVOR is non-empty.
        return !GameBuildConfig.FLAVOR.isEmpty();
    }

    /** Ad-revenue tracking on: TRACKING_MODE is not "off". */
    public static boolean isRevenueTrackingEnabled() {
        // Only the exact lowercase "off" turns this off; any other value, including null, leaves
        // it on.
        return !"off".equals(GameBuildConfig.TRACKING_MODE);
    }

    /** The environment check that stops the app: the device is rooted. */
    public static boolean isRooted() {
        return DeviceInfo.isRooted();
    }

    /** The new analytics SDK handles the calls: ANALYTICS_MODE is not "off". */
    public static boolean isNewSdk() {
        // Same rule: any value except exactly "off" turns it on.
        return !"off".equals(GameBuildConfig.ANALYTICS_MODE);
    }

    /** The prefix of the ad-revenue event names. */
    public static String getRevenueEventPrefix() {
        return GameBuildConfig.WALLET_PREFIX;
    }

    /** The remote ad configs of the mediation network are applied. */
    public static boolean isDebugLoggerEnabled() {
        return SdkSettings.isDebugLoggerEnabled();
    }
}
