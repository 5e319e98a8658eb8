/*
 * A stateless singleton that reads the user name and the config JSON from ConfigHolder's single
 * instance on every call, so nothing is cached here.
 */
package app.settings;

import app.config2.ConfigHolder;

/** The new SDK's login-session holder: hands on to the one {@link ConfigHolder}. */
public class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    public String getUserName() {
        return ConfigHolder.getInstance().getUserName();
    }

    public String getConfigJson() {
        return ConfigHolder.getInstance().getConfigJson();
    }
}
