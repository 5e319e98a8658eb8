// Stand-in for the GoldSource module's settings: built and kept; nothing is loaded from them.
package com.ironsource.conf;

/**
 * build returns the builder's own object, so later setter calls still change it.
 */
public final class DebugSettings {
    public boolean assetsDex;
    public boolean devicePkgsDisable;

    private DebugSettings() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final DebugSettings settings = new DebugSettings();

        public Builder setAssetsDex(boolean assetsDex) {
            settings.assetsDex = assetsDex;
            return this;
        }

        public Builder setDevicePkgsDisable(boolean devicePkgsDisable) {
            settings.devicePkgsDisable = devicePkgsDisable;
            return this;
        }

        public DebugSettings build() {
            return settings;
        }
    }
}
