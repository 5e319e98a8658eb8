/*
 * Adapts the shared manager's interaction-ad events to this entry's listener. The constructor
 * registers an SDK listener on the manager singleton. isReady reads the manager's loaded flag, and
 * show applies the placement through updateAdUnitId before asking the manager to display. When the
 * ad is shown, the entry is marked used before the shown event goes out.
 */
package app.rewardads;

import android.app.Activity;
import android.content.Context;

import com.dhcw.sdk.BDAdvanceInteractionListener;

import adcore.AdEntry;
import ads3.AdManager;

public class BaiduInteractionAd
    extends AdEntry
{
    public BaiduInteractionAd(Context cntx, String placementId) 
    {   super(cntx, placementId);
        registerCallbacks();
    }

    private void registerCallbacks() {
        // Every forwarded event checks getListener for null first, so an event that arrives before
        // a listener is attached is dropped.
        AdManager.getInstance().setInteractionListener(new BDAdvanceInteractionListener() {
            @Override
            public void onAdClicked() 
            {   if (getListener() != null)
                    getListener().onAdClicked(BaiduInteractionAd.this);
            }

            // A close is reported as onAdCompleted rather than a hidden event.
            @Override
            public void onAdClose() 
            {   if (getListener() != null)
                    getListener().onAdCompleted(BaiduInteractionAd.this);
            }

            @Override
            public void onAdFailed(int code, String msg) {}

            @Override
            public void onAdShow() 
            {   markUsed();
                if (getListener() != null)
                    getListener().onAdShown(BaiduInteractionAd.this);
            }

            @Override
            public void onAdSuccess() {}

            @Override
            public void onDeeplinkCallback(boolean isClick) {}
        });
    }

    @Override
    public boolean isReady() 
    {   return AdManager.getInstance().isInteractionLoaded();
    }

    @Override
    public void show(Activity activity, String placementId) 
    {   updateAdUnitId(placementId);
        AdManager.getInstance().showInteractionAd(activity);
    }
}
