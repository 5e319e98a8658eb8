// Stands in for the Fenreria ad SDK's rewarded video (com.fenreria.sdk.rewardedvideo.RewardedVideoAd): loads, shows, completes, closes.
package com.fenreria.sdk.rewardedvideo;

import android.os.Handler;
import android.os.Looper;

import com.fenreria.sdk.core.FenreriaAd;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per unit id; loads always succeed on the main looper, and show without a fresh load
 * does nothing.
 */
public class RewardedVideoAd {
    private static final Map<String, RewardedVideoAd> units = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final FenreriaAd ad;
    private RewardedVideoListener listener;
    private boolean ready;

    private RewardedVideoAd(String unitId) {
        ad = new FenreriaAd(unitId);
    }

    public static RewardedVideoAd getInstance(String unitId) {
        RewardedVideoAd unit = units.get(unitId);
        if (unit == null) {
            unit = new RewardedVideoAd(unitId);
            units.put(unitId, unit);
        }
        return unit;
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            listener.onRewardedAdLoadSuccess(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            listener.onRewardedAdShowed(ad);
            listener.onRewardedAdCompleted(ad);
            listener.onRewardedAdClosed(ad);
        });
    }
}
