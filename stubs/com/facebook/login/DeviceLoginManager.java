// Stand-in for the sign-in SDK's device-login manager: one shared instance.
package com.facebook.login;

public class DeviceLoginManager extends LoginManager {
    private static final DeviceLoginManager instance = new DeviceLoginManager();

    public static DeviceLoginManager getInstance() {
        return instance;
    }
}
