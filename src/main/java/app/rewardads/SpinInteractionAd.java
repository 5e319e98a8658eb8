/*
 * Presents a Spin interactive placement as an AdEntry. The constructor sets the ad unit id and
 * installs an AdEventListener as the SpinManager singleton's fallback callback. show updates the
 * ad unit id and then calls openInteractive. Of the many events that listener carries, only the
 * interactive open and close and the icon click reach this entry's listener; offer-wall, init,
 * icon load or show failure, and generic events are ignored.
 */
package app.rewardads;

import android.app.Activity;
import android.content.Context;

import adcore.AdEntry;
import app.ads.callbacks.AdEventListener;
import app.ads.callbacks.SpinManager;
import strings.StringDecoder;

public class SpinInteractionAd
    extends AdEntry
{
    public SpinInteractionAd(Context cntx, String placementId) 
    {   super(cntx, placementId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerCallbacks();
    }

    private void registerCallbacks() 
    {
        SpinManager.getInstance().setFallbackCallback(new AdEventListener() {
            @Override
            public void onIconLoadFailed(String placementId, com.spin.ok.gp.utils.Error error) {}

            @Override
            public void onIconReady(String placementId) {}

            @Override
            public void onIconShowFailed(String placementId, com.spin.ok.gp.utils.Error error) {}

            // An icon click is reported as a click on this entry, even though only the interactive
            // open marks it shown.
            @Override
            public void onIconClick(String placementId) {
                if (getListener() != null)
                    getListener().onAdClicked(SpinInteractionAd.this);
            }

            @Override
            public void onInitFailed(com.spin.ok.gp.utils.Error error) {}

            @Override
            public void onInitSuccess() {}

            // Closing the interactive view counts as completion, the same mapping
            // BaiduInteractionAd uses for its close.
            @Override
            public void onInteractiveClose(String placementId) {
                if (getListener() != null)
                    getListener().onAdCompleted(SpinInteractionAd.this);
            }

            // markUsed precedes onAdShown, so the entry counts as consumed as soon as the view
            // opens.
            @Override
            public void onInteractiveOpen(String placementId) 
            {   markUsed();
                if (getListener() != null)
                    getListener().onAdShown(SpinInteractionAd.this);
            }

            @Override
            public void onInteractiveOpenFailed(String placementId, com.spin.ok.gp.utils.Error error) {}

            @Override
            public void onOfferWallClose(String placementId) {}

            @Override
            public void onOfferWallOpen(String placementId) {}

            @Override
            public void onOfferWallOpenFailed(String placementId, com.spin.ok.gp.utils.Error error) {} 

            @Override
            public void onEvent(String event) {}
        });
    }

    /**
     * isPlacementReady takes no placement id, so readiness reflects the manager's state rather
     * than this entry's ad unit id.
     */
    @Override
    public boolean isReady() 
    {   return SpinManager.getInstance().isPlacementReady();
    }

    @Override
    public void show(Activity act, String placementId)
    {   updateAdUnitId(placementId);
        SpinManager.getInstance().openInteractive();
    }
}
