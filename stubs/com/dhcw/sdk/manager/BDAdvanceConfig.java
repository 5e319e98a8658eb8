// Stands in for the dhcw (Baidu) ad SDK's settings (com.dhcw.sdk.manager.BDAdvanceConfig).
package com.dhcw.sdk.manager;

public class BDAdvanceConfig {
    private static final BDAdvanceConfig instance = new BDAdvanceConfig();
    private boolean debug;

    public static BDAdvanceConfig getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
