/*
 * The process start sequence. The key store provider and AppStartup run in every process;
 * everything else runs only in the main process. In the main process, AnalyticsFacade starts
 * before AppStartup. The lifecycle callbacks and report listener follow, then the ad managers get
 * their ids and the RX offer database opens. AdManager.initialize runs last.
 */
package com.android.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alrebex.SdkManager;
import com.alrebex.flowicon.SdkFlowIconLoader;
import com.alrebex.out.RXSdkAdWrapper;
import com.appsflyer.ad.AdManager;

import app.ads.callbacks.SpinManager;
import app.ads2.AdFacade;
import app.analytics.AnalyticsLogListener;
import app.analytics.ReportManager;
import app.launcher.AnalyticsFacade;
import app.reward.RewardVideoManager;
import app.startup.AppStartup;
import app.util.AppHelper;
import keystore.AndroidKeyStoreProvider;
import lifecycle.ActivityTracker;
import revenue.AdRevenueTracker;

/**
 * The app's process entry: sets the app's own start path going.
 */
public class GameApplication extends Application {
    /**
     * Also used by GameActivity for its log line.
     */
    static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first and in every process, so later code in any process finds the provider
        // installed.
        AndroidKeyStoreProvider.install();
        boolean mainProcess = AppHelper.isMainProcess(this);
        if (mainProcess) {
            // Reporting and sessions first: AppStartup ends by reporting the login events through them
            AnalyticsFacade.getInstance().initSdk(this);
        }
        // Runs in every process; outside the main process it is the last step, because the method
        // returns right after.
        AppStartup.getInstance().init(this);
        if (!mainProcess) {
            return;
        }
        // Android calls lifecycle callbacks in registration order, so ActivityTracker hears each
        // event before AnalyticsLifecycle.
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        registerActivityLifecycleCallbacks(new AnalyticsLifecycle());
        ReportManager.getInstance().setListener(new AnalyticsLogListener());
        // The second ad stack: OkSpin, Fenreria, Baidu (dhcw) and RX reward video; their SDK ids are hidden strings
        SpinManager.getInstance().init(this, strings.StringDecoder.decode(new byte[]{}, ""));
        SpinManager.getInstance().setPlacementId(strings.StringDecoder.decode(new byte[]{}, ""));
        app.ads3.AdManager.getInstance().init(this, strings.StringDecoder.decode(new byte[]{}, ""),
                strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
        ads3.AdManager.getInstance().init(this, strings.StringDecoder.decode(new byte[]{}, ""));
        ads3.AdManager.getInstance().setRewardPosId(strings.StringDecoder.decode(new byte[]{}, ""))
                .setInteractionPosId(strings.StringDecoder.decode(new byte[]{}, ""));
        RewardVideoManager.getInstance().init(this, strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
        AdFacade.getInstance().addListeners();
        app.ads2.AdManager.getInstance().resetAds();
        app.ads2.InterstitialAdManager.getInstance().resetAds();
        AdRevenueTracker.getInstance().init();
        Log.i(TAG, "started " + GameBuildConfig.APPLICATION_ID + " " + GameBuildConfig.VERSION_NAME);
        // RX SDK internals: the offer database with the app's context, and the flow-icon loader
        SdkManager.getInstance().init(this);
        RXSdkAdWrapper.register(new SdkFlowIconLoader());
        // the ad stack: engagement, waterfalls, the second network and the unit ids (from the start config), app-open ads
        AdManager.getInstance().initialize(this);
    }

    /** Hands each activity's creation, resume and stop to AnalyticsFacade. */
    private static final class AnalyticsLifecycle implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AnalyticsFacade.getInstance().onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AnalyticsFacade.getInstance().onActivityResumed(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            AnalyticsFacade.getInstance().onActivityStopped(activity);
        }

        /**
         * Started, paused, save-state and destroyed events are ignored here; GameActivity reports
         * its own pause, stop and destroy.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
