// Stands in for the RX ad SDK's ad loading interface (com.alrebex.out.RXSdkAd) and its flow-icon and reward-video listeners.
package com.alrebex.out;

import com.alrebex.RXError;
import com.alrebex.out.flowicon.RXFlowIconAd;
import com.alrebex.out.reward.RXRewardVideoAd;

public interface RXSdkAd {

    void loadFlowIcon(String unitId, RXFlowIconAdListener adListener);

    void loadRewardVideo(String unitId, RXRewardVideoAdListener adListener);

    interface RXFlowIconAdListener {
        void success(RXAdInfo adInfo, RXFlowIconAd flowIconAd);

        void failure(RXAdInfo adInfo, RXError error);
    }

    interface RXRewardVideoAdListener {
        void success(RXAdInfo adInfo, RXRewardVideoAd rewardVideoAd);

        void failure(RXAdInfo adInfo, RXError error);
    }
}
