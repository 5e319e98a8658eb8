/*
 * Wraps the interstitial calls of DebugLogger as an AdItem. The constructor replaces the ad unit
 * id with a decoded constant, then installs a static AdEventListener on DebugLogger. Each callback
 * copies the reporting ad's unit id into this wrapper and forwards the event to this wrapper's
 * listener. Show events also mark the wrapper as used. show records the placement as the unit id
 * and then asks DebugLogger to display it.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import adcore.AdEventListener;
import adcore.AdItem;
import codec.StringDecoder;
import debuglog.DebugLogger;

public class McInterstitialAd extends AdItem {

    public McInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        DebugLogger.setListener(new AdEventListener() {
            @Override
            public void onAdShow(AdItem ad) {
                // The incoming id is copied before markUsed and before the listener call, so both
                // of them see it.
                setAdUnitId(ad.getAdUnitId());
                markUsed();
                if (getListener() != null) {
                    getListener().onAdShow(McInterstitialAd.this);
                }
            }

            @Override
            public void onAdRewarded(AdItem ad) {
                // Reward events are relayed too, although the wrapper is an interstitial.
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onAdRewarded(McInterstitialAd.this);
                }
            }

            @Override
            public void onAdClicked(AdItem ad) {
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onAdClicked(McInterstitialAd.this);
                }
            }

            @Override
            public void onAdHidden(AdItem ad) {
                // The hide handler also syncs the id first, so the listener can tell which unit
                // was closed.
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onAdHidden(McInterstitialAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // The fixed literal key means readiness does not depend on the placement given to show.
        return DebugLogger.isInterstitialReady("");
    }

    @Override
    public void show(Activity activity, String placement) {
        // The id is set to the placement before delegating, and callbacks may later overwrite it
        // with the reporting ad's id.
        updateAdUnitId(placement);
        DebugLogger.showInterstitial(activity, placement);
    }
}
