/*
 * A stateless singleton that passes activity lifecycle calls, the readiness check and reporting by
 * id to AttributionManager's single instance, fetched anew on each call. It keeps no state, so
 * ordering and duplicate handling are AttributionManager's.
 */
package app.monitor;

import android.app.Activity;

import app.attribution.AttributionManager;

/** The new SDK's purchase and pending-record back end: hands on to the one {@link AttributionManager}. */
public class PendingEventManager {
    private static final PendingEventManager instance = new PendingEventManager();

    private PendingEventManager() {
    }

    public static PendingEventManager getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        AttributionManager.getInstance().register(activity);
    }

    public void onResume(Activity activity) {
        AttributionManager.getInstance().onActivityResumed(activity);
    }

    public void onPause(Activity activity) {
        AttributionManager.getInstance().onActivityPaused(activity);
    }

    /**
     * Reports AttributionManager's readiness; there is no separate switch stored here.
     */
    public boolean isEnabled() {
        return AttributionManager.getInstance().isSdkReady();
    }

    /** Reports the id once: it is marked seen and sent. */
    public void markIdSeen(String id) {
        AttributionManager.getInstance().reportById(id);
    }
}
