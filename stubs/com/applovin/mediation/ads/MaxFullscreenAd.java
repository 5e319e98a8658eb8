// Stand-in for the working shared by AppLovin MAX's full-screen ads: a load answers loaded (posted to the main looper), a show answers shown then hidden (each ad once per load); a test's failNextLoad() makes the next full-screen load fail.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;
import java.util.List;

public abstract class MaxFullscreenAd {
    /** The formats of the ads shown, in order. */
    public static final List<String> shown = new ArrayList<>();
    private static int failures;
    private final String format;
    final MaxAd ad;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, String format) {
        this.format = format;
        ad = ad(adUnitId, format);
    }

    /** Makes the next full-screen load (one more for each call) answer failed. */
    public static void failNextLoad() {
        failures++;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static MaxAd ad(final String adUnitId, String format) {
        final MaxAdFormat adFormat = new MaxAdFormat(format);
        return new MaxAd() {
            public String getAdUnitId() {
                return adUnitId;
            }

            public String getNetworkName() {
                return "stand-in";
            }

            public String getNetworkPlacement() {
                return adUnitId;
            }

            // Always 0 here, where MAX reports the impression's estimated revenue.
            public double getRevenue() {
                return 0;
            }

            public MaxAdFormat getFormat() {
                return adFormat;
            }
        };
    }

    static MaxError error(final int code, final String message) {
        return new MaxError() {
            public int getCode() {
                return code;
            }

            public String getMessage() {
                return message;
            }

            public String getAdLoadFailureInfo() {
                return message;
            }
        };
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Unlike AppLovin MAX, which requests an ad over the network, this stub never fetches
     * anything: a load answers loaded unless failNextLoad was called beforehand, and then answers
     * failed with code 204.
     */
    public void loadAd() {
        final boolean fail = failures > 0;
        if (fail) {
            failures--;
        }
        post(() -> {
            if (fail) {
                listener.onAdLoadFailed(ad.getAdUnitId(), error(204, "no fill"));
            } else {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        if (!ready) {
            post(() -> listener.onAdDisplayFailed(ad, error(-24, "not ready")));
            return;
        }
        ready = false;
        shown.add(format);
        post(() -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            played(ad);
            listener.onAdHidden(ad);
        });
    }

    /** What a shown ad does between displayed and hidden. */
    void played(MaxAd ad) {
    }
}
