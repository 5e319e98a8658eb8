// Stand-in for AppLovin MAX's banner view: a plain coloured view; a load answers loaded (posted to the main looper), or failed after a test's failNextLoad().
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public final class MaxAdView extends FrameLayout {
    private static boolean failNextLoad;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = MaxFullscreenAd.ad(adUnitId, "banner");
        // The view only ever shows this colour, where a MAX banner shows the loaded ad's creative.
        setBackgroundColor(Color.rgb(70, 130, 180));
    }

    public static void failNextLoad() {
        failNextLoad = true;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        MaxFullscreenAd.post(() -> {
            if (fail) {
                listener.onAdLoadFailed(ad.getAdUnitId(), MaxFullscreenAd.error(204, "no fill"));
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }
}
