package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.e_2;
import com.facebook.appevents.h_2;

public class AppsFlyerAdUtils {
    public static Activity getCurrentActivity() {
        return e_2.a();
    }

    public static h_2 getAnalytics() {
        return e_2.b();
    }

    public static Application getApplication() {
        return e_2.d();
    }

    public static Handler getMainHandler() {
        return e_2.e();
    }

    public static boolean isAppInForeground() {
        return e_2.i();
    }

    public static boolean isDebuggable(Context context){
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
