/*
 * Lets callers follow each rewarded video event; AdManager forwards every SDK callback to the one
 * registered listener after updating its own state.
 */
package app.ads3;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

// 激励广告
public interface RewardedAdCallback {
    void onRewardedAdClick(FenreriaAd ad);
    void onRewardedAdClosed(FenreriaAd ad);
    void onRewardedAdCompleted(FenreriaAd ad);
    void onRewardedAdLoadFailure(FenreriaAd ad, AdError error);
    void onRewardedAdLoadSuccess(FenreriaAd ad);
    void onRewardedAdShowError(FenreriaAd ad, AdError error);
    void onRewardedAdShowed(FenreriaAd ad);
}
