/*
 * Answers one question from a single eager instance: the device counts as secure exactly when
 * DeviceInfo does not report it as rooted.
 */
package app.monitor;

import app.util.DeviceInfo;

/** Whether the device can be trusted with the stored reporting switch: it is not rooted. */
public class EnvironmentChecker {
    private static final EnvironmentChecker instance = new EnvironmentChecker();

    private EnvironmentChecker() {
    }

    public static EnvironmentChecker getInstance() {
        return instance;
    }

    public boolean isSecureDevice() {
        return !DeviceInfo.isRooted();
    }
}
