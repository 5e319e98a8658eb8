package mainthread;

import android.app.Activity;
import android.os.Handler;

import com.appsflyer.e_2;

/** The main Handler and the resumed Activity: the hub e_2 under another name. */
public final class MainHandler {
    private MainHandler() {
    }

    public static Handler getHandler() {
        return e_2.e();
    }

    public static Activity getTopActivity() {
        return e_2.a();
    }
}
