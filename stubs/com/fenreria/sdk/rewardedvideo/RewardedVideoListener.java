// Stands in for the Fenreria ad SDK's rewarded-video callbacks (com.fenreria.sdk.rewardedvideo.RewardedVideoListener).
package com.fenreria.sdk.rewardedvideo;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

/**
 * The stub RewardedVideoAd fires only load success, showed, completed and closed.
 */
public interface RewardedVideoListener {
    void onRewardedAdLoadSuccess(FenreriaAd ad);

    void onRewardedAdShowed(FenreriaAd ad);

    void onRewardedAdShowError(FenreriaAd ad, AdError error);

    void onRewardedAdClosed(FenreriaAd ad);

    void onRewardedAdCompleted(FenreriaAd ad);

    void onRewardedAdLoadFailure(FenreriaAd ad, AdError error);

    void onRewardedAdClick(FenreriaAd ad);
}
