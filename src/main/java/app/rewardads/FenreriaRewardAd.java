/*
 * Wraps the manager's rewarded-ad callbacks so the ad can be driven through the common AdItem
 * contract. Construction sets the ad unit id and hands a RewardedAdCallback to the manager
 * singleton. SDK events that later reach that callback are re-sent to this item's listener, each
 * behind a null check. The FenreriaAd argument of each callback is ignored, and every event is
 * attributed to this item.
 */
package app.rewardads;

import android.app.Activity;
import android.content.Context;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

import app.ads3.AdManager;
import app.ads3.RewardedAdCallback;
import adcore.AdItem;
import strings.StringDecoder;

public class FenreriaRewardAd
    extends AdItem
{
    public FenreriaRewardAd(Context cntx, String placementId) 
    {   super(cntx, placementId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerCallbacks();
    }

    private void registerCallbacks() {
        AdManager.getInstance().setRewardedListener(new RewardedAdCallback()
        {
            @Override
            public void onRewardedAdClick(FenreriaAd fenreriaAd)
            {   if (getListener() != null)
                    getListener().onAdClicked(FenreriaRewardAd.this);
            }

            @Override
            public void onRewardedAdClosed(FenreriaAd fenreriaAd)
            {   if (getListener() != null)
                    getListener().onAdHidden(FenreriaRewardAd.this);
            }

            // Completion is the reward signal here: it becomes onAdRewarded, which is separate
            // from the close that becomes onAdHidden.
            @Override
            public void onRewardedAdCompleted(FenreriaAd fenreriaAd)
            {   if (getListener() != null)
                    getListener().onAdRewarded(FenreriaRewardAd.this);
            }

            @Override
            public void onRewardedAdLoadFailure(FenreriaAd fenreriaAd, AdError error) {}

            @Override
            public void onRewardedAdLoadSuccess(FenreriaAd fenreriaAd) {}

            @Override
            public void onRewardedAdShowError(FenreriaAd fenreriaAd, AdError error) {}

            // markUsed comes first, so the item is already consumed when onAdShow reaches the
            // listener.
            @Override
            public void onRewardedAdShowed(FenreriaAd fenreriaAd)
            {   markUsed();
                if (getListener() != null)
                    getListener().onAdShow(FenreriaRewardAd.this);
            }
        });
    }

    /**
     * Readiness is simply the boolean that requestRewarded returns; nothing on this item is
     * consulted.
     */
    @Override
    public boolean isReady()
    {   return AdManager.getInstance().requestRewarded();
    }

    @Override
    public void show(Activity act, String placementId) 
    {   updateAdUnitId(placementId);
        AdManager.getInstance().showRewarded();
    }
}
