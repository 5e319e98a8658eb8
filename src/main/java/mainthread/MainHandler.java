package mainthread;

import android.app.Activity;
import android.os.Handler;

import com.appsflyer.AppHub;

/** The main Handler and the resumed Activity: AppHub under another name. */
public final class MainHandler {
    private MainHandler() {
    }

    public static Handler getHandler() {
        return AppHub.getHandler();
    }

    public static Activity getTopActivity() {
        return AppHub.getResumedActivity();
    }
}
