/*
 * A singleton lifecycle callback that keeps one flag: a resume sets it, a pause clears it, and the
 * other callbacks do nothing. The current Activity is not stored here but asked of AppHub. It sees
 * events only once registered with the Application, and it does not register itself.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.appsflyer.AppHub;

/** Fed by the activity lifecycle: whether an Activity is in front; the current one is the hub's (last resumed). */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();

    /**
     * Starts false and stays false until the first resume. When one Activity opens another, the
     * first is paused before the second resumes, so the flag goes false and then back to true. It
     * is public and written without synchronization.
     */
    public boolean active;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return AppHub.getResumedActivity();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        active = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        active = false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
