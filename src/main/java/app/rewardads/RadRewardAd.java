/*
 * Connects the RewardVideoManager singleton's reward-video events to this item's listener. The
 * constructor sets the ad unit id and registers the listener. Click, close, show and reward events
 * are forwarded behind a null check on getListener, while load success, load failure and show
 * failure are dropped. isReady delegates to checkAndLoad, and show updates the ad unit id before
 * calling showAd.
 */
package app.rewardads;

import android.app.Activity;
import android.content.Context;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoAd;

import adcore.AdItem;
import app.reward.RewardVideoListener;
import app.reward.RewardVideoManager;
import strings.StringDecoder;

public class RadRewardAd
extends AdItem
{
    public RadRewardAd(Context cntx, String placementId) 
    {   super(cntx, placementId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerCallbacks();
    }

    private void registerCallbacks() {
        RewardVideoManager.getInstance().setListener(new RewardVideoListener() {
            @Override
            public void failure(RXAdInfo adInfo, RXError rxError) {}

            @Override
            public void onAdClick(RXAdInfo adInfo) {
                if (getListener() != null)
                    getListener().onAdClicked(RadRewardAd.this);
            }

            @Override
            public void onAdClose(RXAdInfo adInfo) {
                if (getListener() != null)
                    getListener().onAdHidden(RadRewardAd.this);
            }

            // The item is marked used before notifying, so a listener that reacts to onAdShow sees
            // it as already consumed.
            @Override
            public void onAdShow(RXAdInfo adInfo) 
            {   markUsed();
                if (getListener() != null)
                    getListener().onAdShow(RadRewardAd.this);
            }

            @Override
            public void onAdShowFail(RXAdInfo adInfo, RXError rxError) {}

            // The reward is its own event and is independent of close; a close without it yields
            // only onAdHidden.
            @Override
            public void onRewarded(RXAdInfo adInfo) 
            {   if (getListener() != null)
                    getListener().onAdRewarded(RadRewardAd.this);
            }

            @Override
            public void success(RXAdInfo adInfo, RXRewardVideoAd rxRewardVideoAd) {}
        });
    }

    /**
     * The result is whatever checkAndLoad returns for the shared manager, not a state held by this
     * item.
     */
    @Override
    public boolean isReady() 
    {   return RewardVideoManager.getInstance().checkAndLoad();
    }

    @Override
    public void show(Activity act, String placementId) 
    {   updateAdUnitId(placementId);
        RewardVideoManager 
        .getInstance()
        .showAd();
    }
}
