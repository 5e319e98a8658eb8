package core;

import android.app.Application;

import com.appsflyer.e_2;

/** The Application: the hub e_2 under another name. */
public final class MainHandler {
    private MainHandler() {
    }

    public static Application get() {
        return e_2.d();
    }
}
