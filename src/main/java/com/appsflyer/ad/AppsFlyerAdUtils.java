package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.facebook.appevents.h_2;

/** com.appsflyer.ad.b under its readable names. */
public final class AppsFlyerAdUtils {
    private AppsFlyerAdUtils() {
    }

    public static Activity getCurrentActivity() {
        return b.a();
    }

    public static h_2 getAnalytics() {
        return b.b();
    }

    public static Application getApplication() {
        return b.c();
    }

    public static Handler getMainHandler() {
        return b.d();
    }

    public static boolean isAppInForeground() {
        return b.e();
    }
}
