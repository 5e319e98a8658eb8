// Stand-in for the GoldSource module: logs what it is initialised with and loads no code.
package com.ironsource.gold;

import android.util.Log;

import com.ironsource.conf.DebugSettings;

public final class GoldSourceVersionF {
    private static final GoldSourceVersionF INSTANCE = new GoldSourceVersionF();
    private DebugSettings settings;

    private GoldSourceVersionF() {
    }

    public static GoldSourceVersionF getInstance() {
        return INSTANCE;
    }

    public GoldSourceVersionF setDebugSettings(DebugSettings settings) {
        this.settings = settings;
        return this;
    }

    public void initialize(String key, String option) {
        Log.i("GoldSource", "option " + option + ", assets dex " + (settings != null && settings.assetsDex) + ": no code loaded");
    }
}
