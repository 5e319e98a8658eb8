// Stands in for the dhcw (Baidu) ad SDK's interaction ad (com.dhcw.sdk.BDAdvanceInteractionAd): loads, shows, closes.
package com.dhcw.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BDAdvanceInteractionAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BDAdvanceInteractionListener listener;
    private boolean loaded;

    public BDAdvanceInteractionAd(Activity activity, String posId) {
    }

    public void setBdAdvanceInteractionListener(BDAdvanceInteractionListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            loaded = true;
            listener.onAdSuccess();
        });
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
