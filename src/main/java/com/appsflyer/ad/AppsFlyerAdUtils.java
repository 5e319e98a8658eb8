/*
 * Static shortcuts that let the ad code reach AppHub's shared state (the resumed Activity, events
 * logger, Application, main Handler and foreground flag) without importing AppHub itself.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.AppHub;
import com.facebook.appevents.h_2;

public class AppsFlyerAdUtils {
    public static Activity getCurrentActivity() {
        return AppHub.getResumedActivity();
    }

    public static h_2 getAnalytics() {
        return AppHub.getEventsLogger();
    }

    public static Application getApplication() {
        return AppHub.getApplication();
    }

    public static Handler getMainHandler() {
        return AppHub.getHandler();
    }

    public static boolean isAppInForeground() {
        return AppHub.isForeground();
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the manifest flags, e.g. flags 0x2 give true because
     * FLAG_DEBUGGABLE is 0x2, and flags 0x0 give false.
     */
    public static boolean isDebuggable(Context context){
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
