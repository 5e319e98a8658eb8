package app.rewardads;

import android.app.Activity;
import android.content.Context;

import adunits.AdEntry;
import app.ads.callbacks.AdEventListener;
import app.ads.callbacks.SpinManager;
import strings.StringDecoder;

public class SpinInteractionAd
    extends AdEntry
{
    public SpinInteractionAd(Context cntx, String placementId) 
    {   super(cntx, placementId);
        setUnitId(StringDecoder.decode(new byte[]{}, ""));
        registerCallbacks();
    }

    private void registerCallbacks() 
    {
        SpinManager.getInstance().setFallbackCallback(new AdEventListener() {
            @Override
            public void onIconLoadFailed(String placemedtId, com.spin.ok.gp.utils.Error error) {}

            @Override
            public void onIconReady(String placemedtId) {}

            @Override
            public void onIconShowFailed(String placemedtId, com.spin.ok.gp.utils.Error error) {}

            @Override
            public void onIconClick(String placemedtId) {
                if (getListener() != null)
                    getListener().notifyClick(SpinInteractionAd.this);
            }

            @Override
            public void onInitFailed(com.spin.ok.gp.utils.Error error) {}

            @Override
            public void onInitSuccess() {}

            @Override
            public void onInteractiveClose(String placementId) {
                if (getListener() != null)
                    getListener().notifyClose(SpinInteractionAd.this);
            }

            @Override
            public void onInteractiveOpen(String placementId) 
            {   markShown();
                if (getListener() != null)
                    getListener().notifyShow(SpinInteractionAd.this);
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

    @Override
    public boolean isReady() 
    {   return SpinManager.getInstance().isPlacementReady();
    }

    @Override
    public void show(Activity act, String placementId)
    {   setPlacementId(placementId);
        SpinManager.getInstance().openInteractive();
    }
}
