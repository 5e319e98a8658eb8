// Stands in for the RX ad SDK's loaded reward video (com.alrebex.out.reward.RXRewardVideoAd): shows, rewards, closes once.
package com.alrebex.out.reward;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.out.RXAdInfo;

public class RXRewardVideoAd {
    private final RXAdInfo adInfo;
    private RXRewardVideoEventListener listener;
    private boolean ready = true;

    public RXRewardVideoAd(RXAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setRewardVideoEventListener(RXRewardVideoEventListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow(adInfo);
            listener.onRewarded(adInfo);
            listener.onAdClose(adInfo);
        });
    }
}
