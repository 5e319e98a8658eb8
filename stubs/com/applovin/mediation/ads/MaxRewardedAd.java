// Stand-in for AppLovin MAX's rewarded ad, one per unit id (see MaxFullscreenAd): a show plays the video and rewards, from the Activity last given (getInstance, updateActivity); from a destroyed one it fails.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd extends MaxFullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, "rewarded");
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        updateActivity(activity);
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public static void updateActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void showAd(String placement) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isDestroyed()) {
            post(() -> listener.onAdDisplayFailed(ad, error(-23, "no activity to show from")));
            return;
        }
        super.showAd(placement);
    }

    @Override
    void played(MaxAd ad) {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        rewarded.onRewardedVideoStarted(ad);
        rewarded.onRewardedVideoCompleted(ad);
        // This reward carries no label or amount, unlike MAX's MaxReward, which gives both through
        // getLabel and getAmount.
        rewarded.onUserRewarded(ad, new MaxReward() {
        });
    }
}
