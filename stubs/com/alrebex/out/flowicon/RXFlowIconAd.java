// Stands in for the RX ad SDK's flow-icon ad (com.alrebex.out.flowicon.RXFlowIconAd): the loaded icon.
package com.alrebex.out.flowicon;

public class RXFlowIconAd {
    private final String iconUrl;

    public RXFlowIconAd(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
