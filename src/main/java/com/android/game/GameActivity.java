package com.android.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.ad.AdManager;

import app.ads.callbacks.SpinManager;
import app.billing.BillingFacade;
import app.util.LoadingOverlay;

/**
 * The launcher Activity: the game's container, a full-screen FrameLayout root, under the loading overlay
 * until the game hides it.
 */
public class GameActivity extends Activity {
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        LoadingOverlay.getInstance().show(this, (ViewGroup) findViewById(android.R.id.content));
        // Billing, as AttributionManager.register starts it; AttributionManager, its listener, takes this line's place
        BillingFacade.initialize(this, null);
        AdManager.getInstance().attach(this, root);
        // The second ad stack's managers show their ads over this Activity
        SpinManager.getInstance().setActivity(this);
        app.ads3.AdManager.getInstance().setCurrentActivity(this);
        ads3.AdManager.getInstance().setActivity(this);
        Log.i(GameApplication.TAG, "game container created");
    }

    public FrameLayout getRoot() {
        return root;
    }
}
