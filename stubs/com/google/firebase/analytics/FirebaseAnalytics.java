// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): keeps and logs the events it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FirebaseAnalytics {
    /** Every event logged, as its name followed by its parameters (null when none). */
    public static final List<List<Object>> calls = new ArrayList<>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Events are only kept in memory and written to logcat here, where Firebase Analytics queues
     * them for upload.
     */
    public void logEvent(String name, Bundle params) {
        calls.add(Arrays.asList(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
