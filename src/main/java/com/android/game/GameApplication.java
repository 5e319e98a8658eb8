package com.android.game;

import android.app.Application;
import android.util.Log;

import com.alrebex.SdkManager;
import com.alrebex.flowicon.SdkFlowIconLoader;
import com.alrebex.out.RXSdkAdWrapper;
import com.appsflyer.ad.AdManager;
import com.appsflyer.e_2;
import com.appsflyer.i_2;

import app.ads.callbacks.SpinManager;
import app.ads2.AdManager3;
import app.events2.SdkFacade;
import app.reward.RewardVideoManager;
import app.util.AppHelper;
import keystore.AndroidKeyStoreProvider;
import revenue.AdRevenueTracker;

/**
 * The app's process entry: sets the app's own start path going.
 */
public class GameApplication extends Application {
    static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidKeyStoreProvider.install();
        // The first steps of AppStartup.init, in its order; AppStartup.getInstance().init(this) takes their place.
        i_2.a(false);
        e_2.a(this);
        if (AppHelper.isMainProcess(this)) {
            e_2.b(this);
            // AnalyticsFacade.initSdk's old-SDK path (o_2.h() is off; issue 8 calls it instead): reporting and sessions
            SdkFacade.initSdk(this, strings.StringDecoder.decode(new byte[]{}, ""));
            // The second ad stack: OkSpin, Fenreria, Baidu (dhcw) and RX reward video; their SDK ids are hidden strings
            SpinManager.getInstance().init(this, strings.StringDecoder.decode(new byte[]{}, ""));
            SpinManager.getInstance().setPlacementId(strings.StringDecoder.decode(new byte[]{}, ""));
            app.ads3.AdManager.getInstance().init(this, strings.StringDecoder.decode(new byte[]{}, ""),
                    strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
            ads3.AdManager.getInstance().init(this, strings.StringDecoder.decode(new byte[]{}, ""));
            ads3.AdManager.getInstance().setRewardPosId(strings.StringDecoder.decode(new byte[]{}, ""))
                    .setInteractionPosId(strings.StringDecoder.decode(new byte[]{}, ""));
            RewardVideoManager.getInstance().init(this, strings.StringDecoder.decode(new byte[]{}, ""), strings.StringDecoder.decode(new byte[]{}, ""));
            AdManager3.getInstance().addListeners();
            app.ads2.AdManager.getInstance().resetAds();
            app.ads2.InterstitialAdManager.getInstance().resetAds();
        }
        AdRevenueTracker.getInstance().init();
        Log.i(TAG, "started " + GameBuildConfig.APPLICATION_ID + " " + GameBuildConfig.VERSION_NAME);
        // RX SDK internals: the offer database with the app's context, and the flow-icon loader
        SdkManager.getInstance().init(this);
        RXSdkAdWrapper.register(new SdkFlowIconLoader());
        // the ad stack: engagement, waterfalls, the second network and the unit ids (from the start config), app-open ads
        AdManager.getInstance().initialize2(this);
    }
}
