/*
 * A stateless singleton whose reads and refresh all go to ConfigManager's single instance at call
 * time. refresh runs syncState, and no value read here is cached, so later reads see what
 * ConfigManager holds then.
 */
package app.settings;

import app.config2.ConfigManager;

/** The new SDK's reporting switch: hands on to the one {@link ConfigManager}. */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return instance;
    }

    public void refresh() {
        ConfigManager.getInstance().syncState();
    }

    public float getSampleRate() {
        return ConfigManager.getInstance().getSampleRate();
    }

    public String getUserId() {
        return ConfigManager.getInstance().getUserId();
    }

    public boolean isEnabled() {
        return ConfigManager.getInstance().isEnabled();
    }
}
