// Stands in for the RX ad SDK's reward-video events (com.alrebex.out.reward.RXRewardVideoEventListener).
package com.alrebex.out.reward;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;

public interface RXRewardVideoEventListener {
    void onAdClick(RXAdInfo adInfo);

    void onAdClose(RXAdInfo adInfo);

    void onAdShow(RXAdInfo adInfo);

    void onAdShowFail(RXAdInfo adInfo, RXError error);

    void onRewarded(RXAdInfo adInfo);
}
