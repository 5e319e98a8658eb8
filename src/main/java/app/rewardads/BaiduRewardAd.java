/*
 * Bridges the manager's reward-ad events to this item's listener. The constructor sets the ad unit
 * id and registers a reward listener on the manager singleton. isReady reports the manager's
 * reward-loaded flag, and show updates the ad unit id from the placement before asking the manager
 * to play. Clicks, closes, shows and rewards are forwarded, while failure, load, deeplink and
 * play-completion events are not.
 */
package app.rewardads;

import android.app.Activity;
import android.content.Context;

import com.dhcw.sdk.BDAdvanceRewardListener;

import adcore.AdItem;
import ads3.AdManager;
import strings.StringDecoder;

public class BaiduRewardAd
extends AdItem
{
    public BaiduRewardAd(Context cntx, String placementId) 
    {   super(cntx, placementId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerCallbacks();
    }

    private void registerCallbacks() {
        AdManager.getInstance().setRewardListener(new BDAdvanceRewardListener() {
            @Override
            public void onAdClicked() 
            {   if (getListener() != null)
                    getListener().onAdClicked(BaiduRewardAd.this);
            }

            // A close maps to onAdHidden; any reward arrives separately through onReward.
            @Override
            public void onAdClose() 
            {   if (getListener() != null)
                    getListener().onAdHidden(BaiduRewardAd.this);
            }

            @Override
            public void onAdFailed(int code, String msg) {}

            @Override
            public void onAdLoad() {}

            // markUsed runs before the listener hears of the show, so the item already counts as
            // used when onAdShow fires.
            @Override
            public void onAdShow() 
            {   markUsed();
                if (getListener() != null)
                    getListener().onAdShow(BaiduRewardAd.this);
            }

            @Override
            public void onDeeplinkCallback(boolean isClick) {}

            @Override
            public void onPlayCompleted() {}

            @Override
            public void onReward() 
            {   if (getListener() != null)
                    getListener().onAdRewarded(BaiduRewardAd.this);
            }
        });
    }

    @Override
    public boolean isReady() 
    {   return AdManager.getInstance().isRewardLoaded();
    }

    /**
     * The Activity argument is not passed on; showRewardAd takes none.
     */
    @Override
    public void show(Activity act, String placementId) 
    {   updateAdUnitId(placementId);
        AdManager.getInstance().showRewardAd();
    }
}
