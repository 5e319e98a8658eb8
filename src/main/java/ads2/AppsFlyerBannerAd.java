/*
 * Adapts the interstitial manager's shared instance to the AdEntry contract. The constructor
 * overwrites the ad unit id with a decoded constant and registers one listener on that shared
 * instance. The listener forwards hide, click and show events to this wrapper's own listener,
 * always passing the wrapper itself as the source. Callers are expected to construct the wrapper
 * first, then poll isReady, then call show.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.AdEventListener;

import adcore.AdEntry;
import codec.StringDecoder;

public class AppsFlyerBannerAd extends AdEntry {

    public AppsFlyerBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);
        // This replaces whatever ad unit id the super call stored, so the constructor argument
        // does not survive construction.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        // Events from the manager only reach this wrapper after this listener is registered, so it
        // is registered during construction.
        InterstitialAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdHidden(String key) {
                // The wrapper's listener may not be set yet when an event arrives, so each forward
                // is skipped on null instead of throwing.
                if (getListener() != null) {
                    // A hidden ad is reported to listeners as a completed one.
                    getListener().onAdCompleted(AppsFlyerBannerAd.this);
                }
            }

            @Override
            public void onAdClicked(String key) {
                if (getListener() != null) {
                    getListener().onAdClicked(AppsFlyerBannerAd.this);
                }
            }

            @Override
            public void onAdRewarded(String key) {

            }

            @Override
            public void onAdLoadFailed(String key) {

            }

            @Override
            public void onAdLoaded(String key) {

            }

            @Override
            public void onAdShow(String key) {
                // The ad is marked as used before the listener runs, so the listener already sees
                // it as spent.
                markUsed();
                if (getListener() != null){
                    getListener().onAdShown(AppsFlyerBannerAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Readiness is queried with a fixed literal key, not with the placement that show
        // receives.
        return InterstitialAdManager.getInstance().isReady("");
    }

    @Override
    public void show(Activity activity, String placement) {
        // The placement is recorded on the wrapper before the manager shows the ad, so callbacks
        // fired during show see the updated id.
        updateAdUnitId(placement);
        InterstitialAdManager.getInstance().show(activity, placement);
    }
}
