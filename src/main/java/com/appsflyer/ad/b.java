package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.AppHub;
import com.facebook.appevents.h_2;

public class b {
    public static Activity a() {
        return AppHub.getResumedActivity();
    }

    public static h_2 b() {
        return AppHub.getEventsLogger();
    }

    public static Application c() {
        return AppHub.getApplication();
    }

    public static Handler d() {
        return AppHub.getHandler();
    }

    public static boolean e() {
        return AppHub.isForeground();
    }

    public static boolean a(Context context){
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }
}
