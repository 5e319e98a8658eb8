/*
 * Holds compile-time constants for the release build: identity and version strings, mode switches,
 * coin and wallet naming, and server settings. Every field is a static final primitive or String,
 * so the compiler inlines its value into callers, and a changed value only reaches callers that
 * are recompiled.
 */
package com.android.game;

public final class GameBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.android.game";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    /**
     * VERSION_NAME and SDK_VERSION hold the same text but are separate constants, so changing one
     * leaves the other as it is.
     */
    public static final String VERSION_NAME = "1.0.151";
    public static final String ANALYTICS_MODE = "off";
    public static final String NETWORK_FILTER = "all";
    public static final String WALLET_PREFIX = "akacoin-max-";
    public static final String SERVER_HOST = "";
    public static final String SERVER_PATH = "";
    public static final int CONFIG_REVISION = 1;
    public static final String SDK_VERSION = "1.0.151";
    public static final String TRACKING_MODE = "off";
    public static final String UPDATE_CHANNEL = "auto";
    public static final String COIN_NAME = "akacoin";
    public static final String SECONDARY_ID = "";
    public static final String AUXILIARY_ID = "";
}
