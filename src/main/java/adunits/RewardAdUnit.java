/*
 * Maps a placement's caps onto SpinManager's icon. Available means the icon is ready and ready
 * means it is on screen. reportShow counts an impression before showing the icon, and
 * reportImpressionStats removes the icon before super's handling.
 */
package adunits;

import android.app.Activity;
import android.content.Context;

import app.ads.callbacks.SpinManager;
import app.ads.internal.BaseFrequencyCap;

/** A placement's OkSpin icon: shown once its icon is loaded (AdFacade.showAd loads it), with the placement's caps. */
public class RewardAdUnit extends BaseFrequencyCap {
    /**
     * Used both as the cap key and as the SpinManager placement.
     */
    private final String adUnitId;

    public RewardAdUnit(Context context, String type, String adUnitId) {
        super(context, adUnitId);
        this.adUnitId = adUnitId;
    }

    @Override
    public Activity getActivity() {
        return SpinManager.getInstance().getHostActivity();
    }

    @Override
    public boolean isAvailable() {
        return SpinManager.getInstance().isIconReady(adUnitId);
    }

    /** On screen. */
    @Override
    public boolean isReady() {
        return SpinManager.getInstance().isIconVisible(adUnitId);
    }

    @Override
    public void reportShow(Activity activity, int width, int height, int x, int y) {
        super.reportShow(activity, width, height, x, y);
        recordImpression();
        SpinManager.getInstance().showIcon(activity, adUnitId, width, height, x, y);
    }

    @Override
    public void reportImpressionStats() {
        SpinManager.getInstance().removeIcon(adUnitId);
        super.reportImpressionStats();
    }
}
