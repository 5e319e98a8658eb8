/*
 * Gives the event SDK the application Context and main-thread Handler by reading them from AppHub,
 * which register fills only when it holds no application yet.
 */
package app.events2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.appsflyer.AppHub;

/** The event SDK's Application and main Handler: AppHub under another name. */
public final class AppContext {
    private AppContext() {
    }

    /** Fills the hub when the app's start has not (it keeps its start time otherwise). */
    public static void register(Application application) {
        if (AppHub.getApplication() == null) {
            AppHub.init(application);
        }
    }

    /**
     * Null until AppHub has an application, through register or otherwise.
     */
    public static Context getContext() {
        return AppHub.getApplication();
    }

    public static Handler getHandler() {
        return AppHub.getHandler();
    }
}
