package app.events2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.appsflyer.e_2;

/** The event SDK's Application and main Handler: the hub e_2 under another name. */
public final class AppContext {
    private AppContext() {
    }

    /** Fills the hub when the app's start has not (it keeps its start time otherwise). */
    public static void register(Application application) {
        if (e_2.d() == null) {
            e_2.a(application);
        }
    }

    public static Context getContext() {
        return e_2.d();
    }

    public static Handler getHandler() {
        return e_2.e();
    }
}
