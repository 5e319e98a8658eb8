package util;

import android.os.Handler;

import com.appsflyer.e_2;

/** The main Handler: the hub e_2 under another name. */
public final class MainHandler {
    private MainHandler() {
    }

    public static Handler getHandler() {
        return e_2.e();
    }
}
