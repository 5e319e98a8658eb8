/*
 * Singleton holding the game's host Activity and the level, campaign and extra values passed in
 * through configure.
 */
package app.analytics;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The game's host Activity, set by it, and the campaign the game asked for. */
public class RequestTask {
    private static final RequestTask instance = new RequestTask();

    public boolean initRequested;
    /**
     * A weak reference lets the Activity be collected; getActivity returns null before setActivity
     * is called or after collection.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private int level;
    private String campaign = "";
    private String extra = "";

    private RequestTask() {
    }

    public static RequestTask getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Overwrites all three values together and does not check the campaign or extra for null.
     */
    public void configure(int level, String campaign, String extra) {
        this.level = level;
        this.campaign = campaign;
        this.extra = extra;
    }
}
