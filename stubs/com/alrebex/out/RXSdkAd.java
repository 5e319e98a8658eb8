// Stands in for the RX ad SDK's ad loading interface (com.alrebex.out.RXSdkAd) and its flow-icon listener.
package com.alrebex.out;

import com.alrebex.RXError;
import com.alrebex.out.flowicon.RXFlowIconAd;

public interface RXSdkAd {

    void loadFlowIcon(String unitId, RXFlowIconAdListener adListener);

    interface RXFlowIconAdListener {
        void success(RXAdInfo adInfo, RXFlowIconAd flowIconAd);

        void failure(RXAdInfo adInfo, RXError error);
    }
}
