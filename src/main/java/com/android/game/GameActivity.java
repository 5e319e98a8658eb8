package com.android.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The launcher Activity: the game's container, a full-screen FrameLayout root.
 */
public class GameActivity extends Activity {
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        Log.i(GameApplication.TAG, "game container created");
    }

    public FrameLayout getRoot() {
        return root;
    }
}
