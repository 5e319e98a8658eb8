/*
 * Singleton that loads and shows an AppLovin MAX app-open ad when the whole process comes to the
 * foreground. init registers the instance with ProcessLifecycleOwner and stores the Application,
 * and each ON_START calls showAdIfAvailable, which shows a ready ad or else calls fetchAd to load
 * one. fetchAd creates one MaxAppOpenAd and reuses it, and its listener loads again after a hide
 * or a failed display, so an ad can be ready for the next start. updateUnitId drops the current ad
 * object so that the next fetch builds one for the new id. Nothing loads until init has run, a
 * unit id is set and the AppLovin SDK reports that it is initialized.
 */
package com.appsflyer.ad;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AdTracker;
import decoder.StringDecoder;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

public class AppsFlyerAppOpenAd implements LifecycleObserver {

    private final static String TAG = StringDecoder.decode(new byte[] {}, "");

    private   String                 mUnitId;
    private   Application            myApplication;
    private   MaxAppOpenAd           appOpenAd;
    /**
     * Set true in onAdDisplayed and false in onAdHidden. While it is true, showAdIfAvailable does
     * not show another ad and updateUnitId does not destroy the ad on screen.
     */
    private   static boolean         isShowingAd = false;
    /**
     * Created when the class initializes; the constructor leaves the unit id empty, so setUnitId
     * or updateUnitId and init must be called before any ad can load.
     */
    private   static AppsFlyerAppOpenAd  INSTANCE = new AppsFlyerAppOpenAd();

    private AppsFlyerAppOpenAd() {
        mUnitId = "";
    }

    /**
     * Returns without loading when init has not run, the unit id is null or empty, an ad is
     * already ready, or the SDK is not initialized. The ad object and its listener are made once
     * and kept, so later calls only call loadAd again on the same object.
     */
    private void fetchAd() {
        if (myApplication == null) return;
        if (TextUtils.isEmpty(mUnitId) || TextUtils.equals(mUnitId, StringDecoder.decode(new byte[] {}, ""))) {
            return;
        }
        if (isAdAvailable()) {
            return;
        }
        if (!AppLovinSdk.getInstance(myApplication).isInitialized()) return;

        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd(mUnitId, myApplication);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    StringDecoder.decode(new byte[] {}, "");
                    StringDecoder.decode(new byte[] {}, "");
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    StringDecoder.decode(new byte[] {}, "");
                    final String str = StringDecoder.decode(new byte[] {}, "") + error.getCode()
                            + StringDecoder.decode(new byte[] {}, "") + error.getMessage();
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    // Set here and cleared only in onAdHidden, so an ON_START that arrives while
                    // this ad is on screen loads instead of showing a second one.
                    isShowingAd = true;
                    AdTracker.trackAd(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""), ad);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    StringDecoder.decode(new byte[] {}, "");
                    String str = StringDecoder.decode(new byte[] {}, ""
                    ) + error.getCode()
                            + StringDecoder.decode(new byte[] {}, "") + error.getMessage();
                    // A failed display asks for a new load on the same ad object, so a later start
                    // has an ad to show.
                    fetchAd();
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    isShowingAd = false;
                    // The flag is cleared first, so the ad loaded here can be shown on the next
                    // ON_START.
                    fetchAd();
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    AdTracker.trackAd(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""), ad);
                }
            });
        }

        appOpenAd.loadAd();
    }

    public static AppsFlyerAppOpenAd getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the observer before storing the Application. If the process is already started,
     * ON_START is sent during addObserver and showAdIfAvailable returns at once because
     * myApplication is still null, so no ad is shown for that start.
     */
    public AppsFlyerAppOpenAd init(Application application) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.myApplication = application;
        return this;
    }

    /**
     * True only when an ad object exists and MAX reports it loaded.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && appOpenAd.isReady();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        StringDecoder.decode(new byte[] {}, "");
        showAdIfAvailable();
    }

    /**
     * Unlike updateUnitId, this leaves any existing ad object alone, so an ad made for the earlier
     * id stays in use.
     */
    public AppsFlyerAppOpenAd setUnitId(String unitId) {
        mUnitId = unitId;
        return this;
    }

    public void showAdIfAvailable() {
        if (myApplication == null) return;
        if (!AppLovinSdk.getInstance(myApplication).isInitialized()) return;
        // When no ad can be shown, including while one is on screen, this starts a load instead;
        // fetchAd returns early when an ad is already ready.
        if (isShowingAd || !isAdAvailable()) {
            fetchAd();
            return;
        }
        appOpenAd.showAd();
    }

    /**
     * Ignores null, empty or unchanged ids. For a new id, the old ad object is destroyed only when
     * it is not on screen, but the reference is cleared in both cases, so the next fetchAd builds
     * a MaxAppOpenAd for the new id; no load starts here.
     */
    public AppsFlyerAppOpenAd updateUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }
        if (TextUtils.equals(unitId, mUnitId)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }
        mUnitId = unitId;
        StringDecoder.decode(new byte[] {}, "");
        if (appOpenAd != null && !isShowingAd) appOpenAd.destroy();
        appOpenAd = null;
        return this;
    }


}
