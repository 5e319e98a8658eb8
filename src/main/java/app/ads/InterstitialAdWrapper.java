/*
 * Wraps one MAX interstitial ad. The constructor creates the ad and installs its own listener and
 * revenue listener. These forward each callback to whatever listener the caller set, and on
 * clicks, displays, hides and paid revenue they also call AdTracker.trackAd. The internal
 * listeners read the fields at callback time, so setAdListener and setRevenueListener can be
 * called before or after loadAd, and a null field just skips forwarding. Load and show calls go
 * straight to the wrapped ad.
 */
package app.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAdWrapper {
    private MaxInterstitialAd interstitialAd;
    private MaxAdListener adListener;
    private MaxAdRevenueListener revenueListener;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        // Each wrapper builds a new ad object; unlike the rewarded wrapper, there is no per-unit
        // cache.
        this.interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        this.interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                // The caller's listener runs before tracking, so an exception it throws skips the
                // trackAd call.
                if(InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdClicked(ad);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Display failures are only forwarded, never tracked.
                if(InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdDisplayFailed(ad, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if(InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdDisplayed(ad);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if(InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdHidden(ad);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                // Load failures carry only the unit id and error, with no MaxAd, so they are only
                // forwarded.
                if(InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdLoadFailed(failedAdUnitId, error);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if(InterstitialAdWrapper.this.adListener != null) {
                    InterstitialAdWrapper.this.adListener.onAdLoaded(ad);
                }
            }
        });
        // Revenue goes through a separate SDK listener, with its own forwarding field and its own
        // trackAd call.
        this.interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if(InterstitialAdWrapper.this.revenueListener != null) {
                    InterstitialAdWrapper.this.revenueListener.onAdRevenuePaid(ad);
                }

                AdTracker.trackAd(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    public void loadAd() {
        this.interstitialAd.loadAd();
    }

    public boolean isReady() {
        return this.interstitialAd.isReady();
    }

    public void showAd() {
        this.interstitialAd.showAd();
    }

    public void setAdListener(MaxAdListener listener) {
        this.adListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void showAdForPlacement(String placement) {
        this.interstitialAd.showAd(placement);
    }

    public void showAdWithActivity(Activity activity, String placement) {
        this.showAdForPlacement(placement);
    }
}
