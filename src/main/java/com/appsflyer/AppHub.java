/*
 * A static hub set up in two steps. init stores the Application in AppHolder, creates a
 * main-looper Handler and records the start time. startActivityTracking then registers callbacks
 * that count started activities and remember the last resumed one. The getters read this shared
 * static state: getHandler is null before init, and getEventsLogger is null before tracking
 * starts. The fields have no locking, and Android delivers lifecycle callbacks on the main thread.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.facebook.appevents.h_2;

import java.lang.ref.WeakReference;

import util2.AppHolder;

/**
 * The app hub: the Application (kept in util2.AppHolder, the one home that ApplicationHolder, AppContext and
 * core.MainHandler read too), the main-looper Handler, the start time, and the activity tracking that gives the
 * resumed Activity and whether the app is in the foreground.
 */
public final class AppHub {
    private static Handler handler;
    private static long startTime;
    /**
     * A WeakReference, so the hub never keeps a finished Activity alive; it starts out empty.
     */
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    /**
     * Goes up on start and down on stop. With two activities started and one stopped it is 1, so
     * isForeground returns true.
     */
    private static int startedCount;
    private static h_2 logger;

    private AppHub() {
    }

    /** Keeps the app, the main-looper Handler and the start time. */
    public static void init(Application application) {
        AppHolder.setApplication(application);
        handler = new Handler(Looper.getMainLooper());
        // elapsedRealtime counts from boot, including deep sleep, so wall-clock changes do not
        // affect the difference.
        startTime = SystemClock.elapsedRealtime();
    }

    /** Registers the activity tracking and creates the app-events logger (main process only). */
    public static void startActivityTracking(Application application) {
        logger = new h_2();
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only when the destroyed Activity is the one remembered;
                // destroying any other Activity leaves it in place.
                if (resumed.get() == activity) {
                    resumed = new WeakReference<>(null);
                }
            }
        });
    }

    /** The last resumed Activity, until it is destroyed; null before. */
    public static Activity getResumedActivity() {
        return resumed.get();
    }

    public static h_2 getEventsLogger() {
        return logger;
    }

    /** Milliseconds since the app started. */
    public static long getMillisSinceStart() {
        // If init ran at 5,000 ms after boot and this is called at 12,500 ms, it returns 7,500.
        // Before init, startTime is 0, so the result is the time since boot.
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static Application getApplication() {
        return AppHolder.getApplication();
    }

    public static Handler getHandler() {
        return handler;
    }

    /** Whether the activity tracking is on: startActivityTracking(Application) has run. */
    public static boolean isActivityTracking() {
        return logger != null;
    }

    /** Whether the app is in the foreground: one of its activities is started. */
    public static boolean isForeground() {
        return startedCount > 0;
    }
}
