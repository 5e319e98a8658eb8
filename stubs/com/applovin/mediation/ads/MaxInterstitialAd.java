// Stand-in for AppLovin MAX's interstitial ad (see MaxFullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

public final class MaxInterstitialAd extends MaxFullscreenAd {
    /**
     * The activity is ignored here, unlike AppLovin MAX, which shows the ad from it.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, "interstitial");
    }
}
