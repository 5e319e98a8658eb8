package app.rewardads;

import android.app.Activity;
import android.content.Context;

import com.dhcw.sdk.BDAdvanceRewardListener;

import adunits.AdItem;
import ads3.AdManager;
import strings.StringDecoder;

public class BaiduRewardAd
extends AdItem
{
    public BaiduRewardAd(Context cntx, String placementId) 
    {   super(cntx, placementId);
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerCallbacks();
    }

    private void registerCallbacks() {
        AdManager.getInstance().setRewardListener(new BDAdvanceRewardListener() {
            @Override
            public void onAdClicked() 
            {   if (getAdListener() != null)
                    getAdListener().notifyClick(BaiduRewardAd.this);
            }

            @Override
            public void onAdClose() 
            {   if (getAdListener() != null)
                    getAdListener().notifyClose(BaiduRewardAd.this);
            }

            @Override
            public void onAdFailed(int error, String placementId) {}

            @Override
            public void onAdLoad() {}

            @Override
            public void onAdShow() 
            {   markShown();
                if (getAdListener() != null)
                    getAdListener().notifyShow(BaiduRewardAd.this);
            }

            @Override
            public void onDeeplinkCallback(boolean isClick) {}

            @Override
            public void onPlayCompleted() {}

            @Override
            public void onReward() 
            {   if (getAdListener() != null)
                    getAdListener().notifyReward(BaiduRewardAd.this);
            }
        });
    }

    @Override
    public boolean isReady() 
    {   return AdManager.getInstance().isRewardLoaded();
    }

    @Override
    public void show(Activity act, String placementId) 
    {   setPlacementId(placementId);
        AdManager.getInstance().showRewardAd();
    }
}
