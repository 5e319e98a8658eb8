package com.android.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.ad.AdManager;

import app.ads.callbacks.SpinManager;
import app.analytics.RequestTask;
import app.launcher.AnalyticsFacade;
import app.util.LoadingOverlay;

import callback.AdCallback;

/**
 * The launcher Activity: the game's container, a full-screen FrameLayout root, under the loading overlay
 * until the game hides it. It reports the launcher's steps through AnalyticsFacade.
 */
public class GameActivity extends Activity {
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestTask.getInstance().setActivity(this);
        root = new FrameLayout(this);
        setContentView(root);
        LoadingOverlay.getInstance().show(this, (ViewGroup) findViewById(android.R.id.content));
        AnalyticsFacade facade = AnalyticsFacade.getInstance();
        facade.reportLaunchEvents();
        facade.onFrameStart();
        facade.reportSessionStart();
        facade.reportConsentState();
        facade.refreshConfig();
        AdManager.getInstance().attach(this, root);
        // One callback takes the ad results to the game's JS: AdManager2's show, rewarded-ad and banner listeners
        // (removeCallback is the setter of the banner one)
        AdCallback adResults = new JsAdCallback();
        AdManager.getInstance().setRewardListener(adResults);
        AdManager.getInstance().setFullscreenListener(adResults);
        AdManager.getInstance().setAdEventListener(adResults);
        // The second ad stack's managers show their ads over this Activity
        SpinManager.getInstance().setActivity(this);
        app.ads3.AdManager.getInstance().setCurrentActivity(this);
        ads3.AdManager.getInstance().setActivity(this);
        Log.i(GameApplication.TAG, "game container created");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsFacade.getInstance().onResume();
        AnalyticsFacade.getInstance().reportForeground();
    }

    @Override
    protected void onPause() {
        AnalyticsFacade.getInstance().onActivityPausedSdk();
        super.onPause();
    }

    @Override
    protected void onStop() {
        AnalyticsFacade.getInstance().reportBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AnalyticsFacade.getInstance().onDestroy();
        AnalyticsFacade.getInstance().initActivity(this);
        super.onDestroy();
    }

    public FrameLayout getRoot() {
        return root;
    }
}
