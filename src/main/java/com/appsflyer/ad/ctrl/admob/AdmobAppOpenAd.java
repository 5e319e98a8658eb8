/*
 * Loads and shows an AdMob app-open ad whenever the app process comes to the foreground. The
 * constructor registers the object for activity callbacks and for process lifecycle events; the
 * activity callbacks keep `currentActivity`, and process ON_START calls `showAdIfAvailable`. That
 * method shows the cached `appOpenAd` on `currentActivity`, or calls `fetchAd` to load one
 * asynchronously. Dismissing a shown ad clears it and starts the next load. `recycle` undoes the
 * registrations, and the static `isShowingAd` flag is shared by every instance.
 */
package com.appsflyer.ad.ctrl.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.events2.SdkFacade;

public class AdmobAppOpenAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String TAG = Strings.StringDecoder.decode(new byte[] {}, "");
    /**
     * Not final, so `updateUnitId` and `recycle` can replace it; `fetchAd` reads it again on each
     * load.
     */
    private String AD_UNIT_ID = "";
    /**
     * Set by the start and resume callbacks and cleared by any destroy callback; `isAdAvailable`
     * needs it non-null.
     */
    private Activity currentActivity;
    private final Application myApplication;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so while one instance's ad is on screen no other instance passes the check in
     * `showAdIfAvailable`.
     */
    private static boolean isShowingAd = false;

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    private void logAd(String eventName, String network, String unitId, String adType, String adFormat, double revenue, String currency, String country, String placement, String adUnitId) {
        SdkFacade.trackRevenueDetailed(eventName, network, unitId, adType, adFormat, revenue, currency, country, placement, adUnitId);
    }

    /**
     * Registration happens here, so a replaced instance must be passed to `recycle` or it keeps
     * receiving callbacks.
     */
    public AdmobAppOpenAd(Application myApplication, String AD_UNIT_ID) {
        this.AD_UNIT_ID = AD_UNIT_ID;
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns early on an empty or excluded unit id, or when `isAdAvailable` is true; with an ad
     * loaded but no activity, a new load starts and replaces the ad on success.
     */
    public void fetchAd() {
        if (myApplication == null) return;
        if (TextUtils.isEmpty(AD_UNIT_ID) || TextUtils.equals(AD_UNIT_ID, Strings.StringDecoder.decode(new byte[] {}, "")))
            return;
        if (isAdAvailable()) return;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Load is asynchronous, so `appOpenAd` becomes non-null only here, some time after
                // `fetchAd` returns.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Both are needed: a loaded ad can only be shown on a live activity.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && currentActivity != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * Process ON_START, delivered through the adapter, is the point where an app-open ad is
     * offered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Strings.StringDecoder.decode(new byte[] {}, "");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Strings.StringDecoder.decode(new byte[] {}, "");
    }

    /**
     * Carries no lifecycle annotation and the adapter never calls it.
     */
    public void onAppForegrounded() {
        Strings.StringDecoder.decode(new byte[] {}, "");
    }

    /**
     * Emptying the unit id makes any later `fetchAd` on this instance return early; an exception
     * from `removeObserver` is swallowed so unregistering still completes.
     */
    public void recycle() {
        AD_UNIT_ID = "";
        if (myApplication != null) {
            myApplication.unregisterActivityLifecycleCallbacks(this);
            try {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            } catch (Exception e) {

            }
        }
    }

    public void showAdIfAvailable() {
        try {
            // Showing needs no ad already on screen plus a loaded ad and an activity; otherwise a
            // load is requested instead.
            if (!isShowingAd && isAdAvailable()) {
                Strings.StringDecoder.decode(new byte[] {}, "");
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Strings.StringDecoder.decode(new byte[] {}, "");
                        Strings.StringDecoder.decode(new byte[] {}, "");
                        // `appOpenAd` must be nulled before `fetchAd`, since `fetchAd` returns
                        // early while `isAdAvailable` is still true.
                        appOpenAd = null;
                        isShowingAd = false;
                        fetchAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Strings.StringDecoder.decode(new byte[] {}, "");
                        Strings.StringDecoder.decode(new byte[] {}, "");
                        // The flag is set on the show callback and cleared only on dismissal.
                        isShowingAd = true;
                        // Revenue is passed as 0 with empty currency and country, and the unit id
                        // fills both the unit and ad-unit slots.
                        logAd(Strings.StringDecoder.decode(new byte[] {}, ""), Strings.StringDecoder.decode(new byte[] {}, ""), AD_UNIT_ID, Strings.StringDecoder.decode(new byte[] {}, ""), Strings.StringDecoder.decode(new byte[] {}, ""), 0D, "", "", Strings.StringDecoder.decode(new byte[] {}, ""), AD_UNIT_ID);
                    }

                    @Override
                    public void onAdClicked() {
                        Strings.StringDecoder.decode(new byte[] {}, "");
                        Strings.StringDecoder.decode(new byte[] {}, "");
                        logAd(Strings.StringDecoder.decode(new byte[] {}, ""), Strings.StringDecoder.decode(new byte[] {}, ""), AD_UNIT_ID, Strings.StringDecoder.decode(new byte[] {}, ""), Strings.StringDecoder.decode(new byte[] {}, ""), 0D, "", "", Strings.StringDecoder.decode(new byte[] {}, ""), AD_UNIT_ID);
                    }

                    @Override
                    public void onAdImpression() {
                        Strings.StringDecoder.decode(new byte[] {}, "");
                        Strings.StringDecoder.decode(new byte[] {}, "");
                    }
                };
                // Set before `show` so the show, click and dismiss events reach this callback.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                Strings.StringDecoder.decode(new byte[] {}, "");
                fetchAd();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ignores an empty id or one equal to the current id; a new id applies only to the next
     * `fetchAd`, leaving any loaded ad in place.
     */
    public void updateUnitId(String unitId) {
        if(TextUtils.isEmpty(unitId)) {
            Strings.StringDecoder.decode(new byte[] {}, "");
            return;
        }

        if(TextUtils.equals(unitId, AD_UNIT_ID)){
            Strings.StringDecoder.decode(new byte[] {}, "");
            return;
        }

        AD_UNIT_ID = unitId;
        Strings.StringDecoder.decode(new byte[] {}, "");
    }
}
