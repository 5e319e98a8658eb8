package util;

import android.os.Handler;

import com.appsflyer.AppHub;

/** The main Handler: AppHub under another name. */
public final class MainHandler {
    private MainHandler() {
    }

    public static Handler getHandler() {
        return AppHub.getHandler();
    }
}
