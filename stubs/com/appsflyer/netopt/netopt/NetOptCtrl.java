// Stands in for the network-optimisation SDK's controller (com.appsflyer.netopt.netopt.NetOptCtrl): keeps its config and level, optimises nothing.
package com.appsflyer.netopt.netopt;

public class NetOptCtrl {
    private static final NetOptCtrl instance = new NetOptCtrl();
    private String config = "";
    private String timestamp = "";
    private int level;

    private NetOptCtrl() {
    }

    public static NetOptCtrl getInstance() {
        return instance;
    }

    /** The optimisation config (JSON; "" turns it off) and the time it was issued. */
    public void setNetOptConfig(String config, String timestamp) {
        this.config = config;
        this.timestamp = timestamp;
    }

    public void netOptCtrl(int level) {
        this.level = level;
    }

    /** Whether a connection went through the optimised route: none does without the SDK's network. */
    public boolean isSuccessUsed() {
        return false;
    }
}
