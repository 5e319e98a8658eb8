/*
 * Wraps a MAX rewarded ad and keeps one wrapper per ad unit id in a static map. Repeated
 * getInstance calls for the same id therefore share one ad and one pair of listener fields. The
 * private constructor installs internal listeners that forward every callback to the caller's
 * listener when one is set. On clicks, displays, hides, granted rewards and paid revenue they also
 * call AdTracker.trackAd. showAdWithActivity updates the SDK's activity before it shows the ad.
 */
package app.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdWrapper {
    private MaxRewardedAd rewardedAd;
    private MaxRewardedAdListener adListener;
    private MaxAdRevenueListener revenueListener;
    /**
     * Keyed by ad unit id; this class never removes entries, so a wrapper lives as long as the
     * class does.
     */
    private static final Map<String, RewardedAdWrapper> instances = new HashMap<>();
    private RewardedAdWrapper(String adUnitId, Activity activity) {
        // The ad comes from MaxRewardedAd.getInstance rather than a constructor, so the SDK
        // supplies the ad object for this id.
        this.rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        this.rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                // Forwarding happens before tracking, so an exception from the caller's listener
                // skips the trackAd call.
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onAdClicked(ad);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Display failures are only forwarded, never tracked.
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onAdDisplayFailed(ad, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onAdDisplayed(ad);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onAdHidden(ad);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onAdLoadFailed(failedAdUnitId, error);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                // Video start and completion are only forwarded; the reward itself is tracked in
                // onUserRewarded.
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onRewardedVideoCompleted(ad);
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Tracked after forwarding, so the caller's listener sees the reward before
                // AdTracker records it.
                if(RewardedAdWrapper.this.adListener != null) {
                    RewardedAdWrapper.this.adListener.onUserRewarded(ad, reward);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
        this.rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Revenue is forwarded first and then tracked, as in the interstitial wrapper.
                if(RewardedAdWrapper.this.revenueListener != null) {
                    RewardedAdWrapper.this.revenueListener.onAdRevenuePaid(ad);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    // One wrapper per ad unit id.
    public static RewardedAdWrapper getInstance(String adUnitId, Activity activity) {
        // A later call with the same id returns the cached wrapper and ignores its activity
        // argument, so the activity from the first call stays with the ad.
        RewardedAdWrapper instance = instances.get(adUnitId);
        if (instance == null) {
            instance = new RewardedAdWrapper(adUnitId, activity);
            instances.put(adUnitId, instance);
        }
        return instance;
    }
    public void loadAd() {
        this.rewardedAd.loadAd();
    }

    public boolean isReady() {
        return this.rewardedAd.isReady();
    }

    public void showAd() {
        this.rewardedAd.showAd();
    }

    public void setAdListener(MaxRewardedAdListener listener) {
        this.adListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAdForPlacement(String placement) {
        this.rewardedAd.showAd(placement);
    }

    public void showAdWithActivity(Activity activity, String placement) {
        // Updates the SDK's activity before showing, so the ad can be shown from an activity other
        // than the one passed at creation.
        MaxRewardedAd.updateActivity(activity);
        this.showAdForPlacement(placement);
    }
}
