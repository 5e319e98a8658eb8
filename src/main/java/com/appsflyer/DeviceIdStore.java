/*
 * getDeviceId asks DeviceInfo again on every call. setUserProperties merges into one static map
 * under the class lock, so later values replace earlier ones for the same key and no key is ever
 * removed. It then logs the whole map through AppLog.
 */
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

import app.util.DeviceInfo;

/** The device id that the config sync checks (DeviceInfo's stored id), and the user properties that the remote settings set. */
public final class DeviceIdStore {
    private static final Map<String, String> userProperties = new HashMap<>();

    private DeviceIdStore() {
    }

    public static String getDeviceId() {
        return DeviceInfo.getStoredId();
    }

    public static synchronized void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
        AppLog.d("DeviceIdStore", String.valueOf(userProperties));
    }
}
