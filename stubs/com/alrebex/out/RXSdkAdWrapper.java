// Stands in for the RX ad SDK's ad loader base (com.alrebex.out.RXSdkAdWrapper): the SDK hands its ad loads to the registered one.
package com.alrebex.out;

import com.alrebex.RXError;

public class RXSdkAdWrapper implements RXSdkAd {
    private static RXSdkAdWrapper registered = new RXSdkAdWrapper();

    public static void register(RXSdkAdWrapper loader) {
        registered = loader;
    }

    /** The SDK's ad loading: the registered loader. */
    public static RXSdkAd registered() {
        return registered;
    }

    @Override
    public void loadFlowIcon(String unitId, RXFlowIconAdListener adListener) {
        adListener.failure(new RXAdInfo(unitId), new RXError("no flow icon loader"));
    }
}
