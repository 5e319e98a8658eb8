/*
 * Both getters return the same Application that AppHub reads from AppHolder, as stored by
 * AppHub.init.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

/** The Application under another name: hands on to AppHub. */
public final class ApplicationHolder {
    private ApplicationHolder() {
    }

    public static Context getContext() {
        return AppHub.getApplication();
    }

    public static Application get() {
        return AppHub.getApplication();
    }
}
