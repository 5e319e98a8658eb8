// Stands in for the dhcw (Baidu) ad SDK's reward ad (com.dhcw.sdk.BDAdvanceRewardAd): loads, shows, rewards, closes.
package com.dhcw.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Every load succeeds, and showAd fires show, reward, completion and close together on the main
 * looper.
 */
public class BDAdvanceRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BDAdvanceRewardListener listener;
    private boolean loaded;

    public BDAdvanceRewardAd(Activity activity, String posId) {
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            loaded = true;
            listener.onAdLoad();
        });
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onAdShow();
            listener.onReward();
            listener.onPlayCompleted();
            listener.onAdClose();
        });
    }
}
