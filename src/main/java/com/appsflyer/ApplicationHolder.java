package com.appsflyer;

import android.app.Application;
import android.content.Context;

/** The Application under another name: hands on to the hub e_2. */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static Context getContext() {
        return e_2.d();
    }

    public static Application get() {
        return e_2.d();
    }
}
