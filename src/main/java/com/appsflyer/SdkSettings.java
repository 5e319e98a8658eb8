/*
 * Each switch reads a GameBuildConfig constant on every call, and nothing is cached. Net-opt and
 * the debug logger test the same condition, so they are always on or off together.
 */
package com.appsflyer;

import com.android.game.GameBuildConfig;

/**
 * The build's SDK switches, read from GameBuildConfig (BuildSwitches hands its shared switches on to these):
 * NETWORK_FILTER "all" lets every network SDK run (net-opt, the debug-logger mediation); TRACKING_MODE "off"
 * turns attribution tracking off; COIN_NAME names the gold-source coin, and a build without one has no gold source.
 */
public final class SdkSettings {
    private SdkSettings() {
    }

    /** Whether the cached attribution params (user id, channel, media source) are used: tracking is on. */
    public static boolean isEnabled() {
        // Only the exact, case-sensitive value "off" turns tracking off; any other value, e.g.
        // "OFF", counts as on.
        return !"off".equals(GameBuildConfig.TRACKING_MODE);
    }

    public static boolean isNetOptEnabled() {
        return "all".equals(GameBuildConfig.NETWORK_FILTER);
    }

    public static boolean isDebugLoggerEnabled() {
        return "all".equals(GameBuildConfig.NETWORK_FILTER);
    }

    public static boolean isGoldSourceEnabled() {
        // COIN_NAME has to be non-null, or this throws NullPointerException.
        return !GameBuildConfig.COIN_NAME.isEmpty();
    }

    public static String getGoldSourceOption() {
        return GameBuildConfig.COIN_NAME;
    }
}
