package app.rewardads;

import android.app.Activity;
import android.content.Context;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.reward.RXRewardVideoAd;

import adunits.AdItem;
import app.reward.RewardVideoListener;
import app.reward.RewardVideoManager;
import strings.StringDecoder;

public class RadRewardAd
extends AdItem
{
    public RadRewardAd(Context cntx, String placementId) 
    {   super(cntx, placementId);
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerCallbacks();
    }

    private void registerCallbacks() {
        RewardVideoManager.getInstance().setListener(new RewardVideoListener() {
            @Override
            public void failure(RXAdInfo adInfo, RXError rxError) {}

            @Override
            public void onAdClick(RXAdInfo adInfo) {
                if (getListener() != null)
                    getListener().notifyClick(RadRewardAd.this);
            }

            @Override
            public void onAdClose(RXAdInfo adInfo) {
                if (getListener() != null)
                    getListener().notifyClose(RadRewardAd.this);
            }

            @Override
            public void onAdShow(RXAdInfo adInfo) 
            {   markShown();
                if (getListener() != null)
                    getListener().notifyShow(RadRewardAd.this);
            }

            @Override
            public void onAdShowFail(RXAdInfo adInfo, RXError rxError) {}

            @Override
            public void onRewarded(RXAdInfo adInfo) 
            {   if (getListener() != null)
                    getListener().notifyReward(RadRewardAd.this);
            }

            @Override
            public void success(RXAdInfo adInfo, RXRewardVideoAd rxRewardVideoAd) {}
        });
    }

    @Override
    public boolean isReady() 
    {   return RewardVideoManager.getInstance().checkAndLoad();
    }

    @Override
    public void show(Activity act, String placementId) 
    {   setPlacementId(placementId);
        RewardVideoManager 
        .getInstance()
        .showAd();
    }
}
