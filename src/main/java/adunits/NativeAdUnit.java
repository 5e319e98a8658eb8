/*
 * Ties a placement's caps to the float ad of ads3.AdManager. Available means the SDK is
 * initialized and ready means the float view is on screen. reportShow counts an impression and
 * shows the float; reportImpressionStats hides it. The loaded flag is only what the caller last
 * passed to load.
 */
package adunits;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ads3.AdManager;
import ads3.AdShowCallback;
import app.ads.internal.BaseFrequencyCap;

/** A placement's Baidu float icon, shown at a rect over the Activity, with the placement's caps. */
public class NativeAdUnit extends BaseFrequencyCap {
    /** The SDK manager has one float callback: its answers go to the unit of their slot. */
    private static final Map<String, AdShowCallback> callbacks = new HashMap<>();
    /**
     * Also serves as the frequency-cap key and as the slot the SDK reports back.
     */
    private final String adUnitId;
    private boolean loaded;

    public NativeAdUnit(Context context, String type, String adUnitId) {
        super(context, adUnitId);
        this.adUnitId = adUnitId;
    }

    /** Ready to be shown (success), or not after a failed show. */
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

    public void setCallback(AdShowCallback callback) {
        // Replaces any callback an earlier unit with the same id registered.
        callbacks.put(adUnitId, callback);
        // Set again on every call, but each lambda dispatches the same way through the static map,
        // so whichever one is set serves every unit. Answers for a slot with no registered
        // callback are dropped.
        AdManager.getInstance().setFloatCallback((activity, slot, ok, w, h, x, y) -> {
            AdShowCallback target = callbacks.get(slot);
            if (target != null) {
                target.onAdShow(activity, slot, ok, w, h, x, y);
            }
        });
    }

    @Override
    public Activity getActivity() {
        return AdManager.getInstance().getLastActivity();
    }

    @Override
    public boolean isAvailable() {
        return AdManager.getInstance().isInitialized();
    }

    /** On screen. */
    @Override
    public boolean isReady() {
        return AdManager.getInstance().isFloatViewShowing(adUnitId);
    }

    @Override
    public void reportShow(Activity activity, int width, int height, int x, int y) {
        // Super's bookkeeping runs first, and the impression is counted before the float is asked
        // for.
        super.reportShow(activity, width, height, x, y);
        recordImpression();
        AdManager.getInstance().showFloatAd(activity, adUnitId, width, height, x, y);
    }

    @Override
    public void reportImpressionStats() {
        AdManager.getInstance().hideFloatAd(adUnitId);
        super.reportImpressionStats();
    }
}
