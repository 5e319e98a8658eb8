/*
 * Singleton that keeps one interstitial wrapper for the current unit id. It loads the wrapper,
 * reports its events to an AdEventListener, and retries failed loads and displays with exponential
 * backoff on the AppHub handler. A load starts through prepare(activity) or through updateAdUnitId
 * with a new id; setAdUnitId only stores the id. Listener callbacks report lastAdUnitId, the id
 * last passed to show, which stays "" until the first show.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.InterstitialAdWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.appsflyer.AppHub;
import strings.Strings;

import java.util.Date;

/**
 * All state lives in the single INSTANCE, and callbacks run through the AppHub handler, so
 * instance fields are shared between callers and the retry runnable.
 */
public class InterstitialAdManager {
    private static String TAG = Strings.decode(new byte[]{}, "");
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    private InterstitialAdWrapper interstitialAd;
    /**
     * Static and set only by show, so callbacks fired before any show report an empty id.
     */
    public static String lastAdUnitId = "";

    /**
     * Epoch milliseconds from recordShowTime, set on both display and hide; 0 until the first
     * display.
     */
    private long lastShownTime = 0;
    private AdEventListener listener = null;
    private String adUnitId = "";
    /**
     * Exponent for the retry delay, cleared on successful load, display or hide.
     */
    private int retryCount = 0;
    /**
     * Reloads whichever wrapper is current when it fires, so a wrapper replaced by a later loadAd
     * is the one retried.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }
    };
    /**
     * Delay is 2^retryCount seconds with the count capped at 9: the first retry waits 1000 ms,
     * then 2000, 4000, and from the tenth on each waits 512000 ms.
     */
    private void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }
        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        AppHub.getHandler().postDelayed(retryRunnable, delayMillis);
        // The increment comes after the delay is computed, so the count used for each delay is the
        // value before this call.
        retryCount++;
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }


    /**
     * Loads with the given activity and returns this so setter calls can be chained.
     */
    public InterstitialAdManager prepare(Activity activity) {
        loadAd(activity);
        return this;
    }

    /**
     * Readiness comes only from the current wrapper; the id argument does not select among units.
     */
    public boolean isReady(String adUnitId) {
        if (interstitialAd == null) {
            return false;
        } else if (interstitialAd.isReady()) {
            return true;
        } else {
            return false;
        }
    }

    public void show(Activity activity, String adUnitId) {
        if (isReady(adUnitId)) {
            // The id is stored before showing so that the display, click and hide callbacks report
            // it.
            lastAdUnitId = adUnitId;
            interstitialAd.showAdWithActivity(activity, adUnitId);
        }
    }

    /**
     * An empty id or the id already stored leaves everything unchanged, so repeated calls with the
     * same id do not start duplicate loads.
     */
    public InterstitialAdManager updateAdUnitId(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            Strings.decode(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            Strings.decode(new byte[]{}, "");
            return this;
        }

        this.adUnitId = adUnitId;
        Strings.decode(new byte[]{}, "");
        // The new id is loaded with the activity AppHub reports as resumed; if that is null or
        // finishing, loadAd returns and no wrapper is built.
        loadAd(AppHub.getResumedActivity());
        return this;
    }
    public void recordShowTime() {
        lastShownTime = (new Date()).getTime();
    }
    private void loadAd(Activity activity) {


        // Each guard logs and returns, leaving any earlier wrapper and its listener in place.
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, Strings.decode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, Strings.decode(new byte[]{}, ""))) {
            Log.e(TAG, Strings.decode(new byte[]{}, ""));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, Strings.decode(new byte[]{}, ""));
            return;
        }

        // A new wrapper replaces the old one on every successful pass, so isReady and the retry
        // runnable follow the latest load.
        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);
        interstitialAd.setAdListener(new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(InterstitialAdManager.lastAdUnitId);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdShow(InterstitialAdManager.lastAdUnitId);
                }

                // The show time is stamped on display and again on hide, so getLastShownTime
                // reflects the later of the two.
                recordShowTime();

                resetRetryCount();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

                // A display failure schedules a reload with backoff but does not notify the
                // listener.
                scheduleRetry();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                resetRetryCount();
                // Reloads at once after the ad closes so the next show finds a fresh ad; the retry
                // count is cleared first so a failure here restarts at 1000 ms.
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
                if (listener != null) {
                    listener.onAdHidden(InterstitialAdManager.lastAdUnitId);
                }
                recordShowTime();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") +
                        error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed(InterstitialAdManager.lastAdUnitId);
                }
                // After a load failure the listener is told first, then the backoff reload is
                // queued.
                scheduleRetry();
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAdManager.lastAdUnitId);
                }

                // A successful load clears the backoff, so the next failure waits 1000 ms again.
                resetRetryCount();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Returns 0 until an ad has been displayed.
     */
    public long getLastShownTime() {
        return lastShownTime;
    }

    public InterstitialAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stores the id without loading; a later prepare uses it.
     */
    public InterstitialAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }
}
