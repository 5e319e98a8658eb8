package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.InterstitialAdWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import mainthread.MainHandler;
import strings.Strings;

import java.util.Date;

public class InterstitialAdManager {
    private static String TAG = Strings.decode(new byte[]{}, "");
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    private InterstitialAdWrapper interstitialAd;
    public static String lastAdUnitId = "";

    private long lastShownTime = 0;
    private AdEventListener listener = null;
    private String adUnitId = "";
    private int retryCount = 0;
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }
    };
    private void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }
        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        MainHandler.getHandler().postDelayed(retryRunnable, delayMillis);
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


    public InterstitialAdManager prepare(Activity activity) {
        loadAd(activity);
        return this;
    }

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
            lastAdUnitId = adUnitId;
            interstitialAd.showAdWithActivity(activity, adUnitId);
        }
    }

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
        loadAd(MainHandler.getTopActivity());
        return this;
    }
    public void recordShowTime() {
        lastShownTime = (new Date()).getTime();
    }
    private void loadAd(Activity activity) {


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

        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);
        interstitialAd.setAdListener(new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd a1) {
                if (listener != null) {
                    listener.onAdClicked(InterstitialAdManager.lastAdUnitId);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd a1) {
                if (listener != null) {
                    listener.onAdShow(InterstitialAdManager.lastAdUnitId);
                }

                recordShowTime();

                resetRetryCount();
            }

            @Override
            public void onAdDisplayFailed(MaxAd a1, MaxError a2) {
                    Log.e(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") + a2.getAdLoadFailureInfo());

                scheduleRetry();
            }

            @Override
            public void onAdHidden(MaxAd a1) {
                resetRetryCount();
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
                if (listener != null) {
                    listener.onAdHidden(InterstitialAdManager.lastAdUnitId);
                }
                recordShowTime();
            }

            @Override
            public void onAdLoadFailed(String s1, MaxError a1) {
                Log.e(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") +
                        a1.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed(InterstitialAdManager.lastAdUnitId);
                }
                scheduleRetry();
            }

            @Override
            public void onAdLoaded(MaxAd a1) {
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAdManager.lastAdUnitId);
                }

                resetRetryCount();
            }
        });
        interstitialAd.loadAd();
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public InterstitialAdManager setListener(AdEventListener arg1) {
        listener = arg1;
        return this;
    }

    public InterstitialAdManager setAdUnitId(String arg1) {
        adUnitId = arg1;
        return this;
    }
}
