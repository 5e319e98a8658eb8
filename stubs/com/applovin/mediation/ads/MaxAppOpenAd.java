// Stand-in for AppLovin MAX's app-open ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.content.Context;

public final class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, "app open");
    }

    /**
     * Empty, unlike MAX, which frees the ad.
     */
    public void destroy() {
    }
}
