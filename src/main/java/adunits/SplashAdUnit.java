/*
 * Ties a placement's caps to the interactive view of app.ads3.AdManager. Available means the SDK
 * is initialized and ready means the view is visible. reportShow counts an impression and then
 * shows the view; reportImpressionStats hides it. The loaded flag holds only what the caller last
 * passed to load.
 */
package adunits;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.ads.internal.BaseFrequencyCap;
import app.ads3.AdManager;
import app.ads3.InteractiveLoadCallback;

/** A placement's Fenreria interactive view, shown at a rect over the Activity, with the placement's caps. */
public class SplashAdUnit extends BaseFrequencyCap {
    /** The SDK manager has one interactive listener: its answers go to the unit of their ad unit. */
    private static final Map<String, InteractiveLoadCallback> callbacks = new HashMap<>();
    private final String adUnitId;
    private boolean loaded;

    public SplashAdUnit(Context context, String type, String adUnitId) {
        super(context, adUnitId);
        this.adUnitId = adUnitId;
    }

    /** Ready to be shown (success), or not after a failed load. */
    public void load(boolean success, boolean refresh) {
        // refresh is not used; only success counts.
        loaded = success;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getKey() {
        return adUnitId;
    }

    public void setCallback(InteractiveLoadCallback callback) {
        // A later unit with the same id replaces the earlier callback.
        callbacks.put(adUnitId, callback);
        // Each call sets the one SDK listener again to an identical dispatcher; results for an ad
        // unit with no callback are dropped.
        AdManager.getInstance().setInteractiveListener((activity, unit, ok, w, h, x, y) -> {
            InteractiveLoadCallback target = callbacks.get(unit);
            if (target != null) {
                target.onLoadResult(activity, unit, ok, w, h, x, y);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return AdManager.getInstance().getLastActivity();
    }

    @Override
    public boolean isAvailable() {
        return AdManager.getInstance().isSdkInitialized();
    }

    /** On screen. */
    @Override
    public boolean isReady() {
        return AdManager.getInstance().isInteractiveVisible(adUnitId);
    }

    @Override
    public void reportShow(Activity activity, int width, int height, int x, int y) {
        super.reportShow(activity, width, height, x, y);
        // The impression is counted before the view is asked for, after super's bookkeeping.
        recordImpression();
        // false is the flag that AdFacade.showBannerAd passes through as forceUpdate.
        AdManager.getInstance().showInteractive(activity, adUnitId, width, height, x, y, false);
    }

    @Override
    public void reportImpressionStats() {
        AdManager.getInstance().hideInteractive(adUnitId);
        super.reportImpressionStats();
    }
}
