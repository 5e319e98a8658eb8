/*
 * Singleton that keeps one rewarded wrapper, taken from RewardedAdWrapper.getInstance, and reports
 * its events, including the reward, to an AdEventListener. Loading starts through
 * prepare(activity) or updateAdUnitId with a new id, and failures retry with the same capped
 * 2^n-second backoff on the AppHub handler. isReady also reloads when an ad was displayed more
 * than 45 s ago and was never hidden. Callbacks report lastAdUnitId, which show sets.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.RewardedAdWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.appsflyer.AppHub;
import strings.Strings;

public class RewardedAdManager {

    private static String TAG = Strings.decode(new byte[]{}, "");
    private static final RewardedAdManager INSTANCE = new RewardedAdManager();
    /**
     * Static and set only by show, so callbacks before the first show report an empty id.
     */
    public static String lastAdUnitId = "";

    private RewardedAdWrapper rewardedAd;
    private String adUnitId = "";
    private int retryCount = 0;
    /**
     * Set when an ad is displayed and cleared when it is hidden, so a non-zero value means a
     * display with no hide seen yet.
     */
    private long shownAtMillis = 0;
    private AdEventListener listener = null;

    /**
     * Reloads the current wrapper when the backoff delay ends.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
        }
    };

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }
    private void resetRetryCount() {
        retryCount = 0;
    }


    /**
     * Loads with the given activity and returns this for chaining.
     */
    public RewardedAdManager prepare(Activity activity) {
        loadAd(activity);
        return this;
    }

    public boolean isReady(String adUnitId) {
                // The id argument is not consulted; readiness is that of the single wrapper.
                if (rewardedAd == null) {
                    return false;
                }
                if (rewardedAd.isReady()) {
                    return true;
                }
                // 展示后超过45秒仍未就绪时重新加载
                if (shownAtMillis > 0 && System.currentTimeMillis() - shownAtMillis > 45000) {
                    // Cleared before reloading so the reload fires once per stale display; e.g.
                    // displayed at 100000 ms and checked at 146000 ms, the gap of 46000 ms exceeds
                    // 45000 ms, so it reloads once and later checks skip it.
                    shownAtMillis = 0;
                    rewardedAd.loadAd();
                }
            return false;
    }

    /**
     * Stores the id without loading; prepare uses it afterwards.
     */
    public RewardedAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public void show(Activity activity, String adUnitId) {
        if (isReady(adUnitId)) {
            // The id is stored before showing so that display, reward and hide callbacks report
            // it.
            lastAdUnitId = adUnitId;
            rewardedAd.showAdWithActivity(activity, adUnitId);
        }
    }

    private void loadAd(Activity activity) {
        // Any exception while building or loading is printed and swallowed, so prepare and
        // updateAdUnitId never throw from here.
        try {
            // Each guard logs and returns, keeping the previous wrapper.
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

            // The wrapper comes from a factory keyed by id and activity, and a new listener is set
            // on it below on each pass.
            rewardedAd = RewardedAdWrapper.getInstance(adUnitId, activity);
            rewardedAd.setAdListener(new MaxRewardedAdListener() {
                @Override
                public void onAdClicked(MaxAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(RewardedAdManager.lastAdUnitId);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    // Starts the 45 s clock that isReady checks.
                    shownAtMillis = System.currentTimeMillis();
                    if (listener != null) {
                        listener.onAdShow(RewardedAdManager.lastAdUnitId);
                    }
                    resetRetryCount();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                    // A display failure queues a backoff reload without telling the listener.
                    scheduleRetry();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Clearing the stamp on hide stops isReady from reloading for this display.
                    shownAtMillis = 0;
                    if (listener != null) {
                        listener.onAdHidden(RewardedAdManager.lastAdUnitId);
                    }
                    resetRetryCount();
                    if (rewardedAd != null) {
                        // Reloads at once after close so the next show has an ad ready.
                        rewardedAd.loadAd();
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // This log uses getMessage, while the display-failure log above uses
                    // getAdLoadFailureInfo.
                    Log.e(Strings.decode(new byte[]{}, ""), Strings.decode(new byte[]{}, "") + error.getMessage());
                    if (listener != null) {
                        listener.onAdLoadFailed(RewardedAdManager.lastAdUnitId);
                    }
                    // The listener is told first, then the backoff reload is queued.
                    scheduleRetry();
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (listener != null) {
                        listener.onAdLoaded(RewardedAdManager.lastAdUnitId);
                    }
                    // A successful load resets the backoff to 1000 ms.
                    resetRetryCount();
                }

                // Video start and completion are not forwarded; the reward goes out only through
                // onUserRewarded.
                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // The reward amount and type are not passed on; the listener gets only the
                    // last shown id.
                    if (listener != null) {
                        listener.onAdRewarded(RewardedAdManager.lastAdUnitId);
                    }
                }
            });
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RewardedAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * An empty id or an unchanged id returns without loading, so repeated calls do not restart
     * loading.
     */
    public RewardedAdManager updateAdUnitId(String adUnitId) {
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
        // Loads with AppHub's resumed activity; a null or finishing one is rejected inside loadAd.
        loadAd(AppHub.getResumedActivity());
        return this;
    }

    private void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }
        // Same backoff as the interstitial: 2^retryCount seconds, e.g. retryCount 3 gives 8000 ms,
        // capped at 512000 ms once the count reaches 9.
        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        AppHub.getHandler().postDelayed(retryRunnable, delayMillis);
        retryCount++;
    }
}
