package com.android.game;

import android.app.Application;
import android.util.Log;

/**
 * The app's process entry: sets the app's own start path going.
 */
public class GameApplication extends Application {
    static final String TAG = "GameApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "started " + GameBuildConfig.APPLICATION_ID + " " + GameBuildConfig.VERSION_NAME);
    }
}
