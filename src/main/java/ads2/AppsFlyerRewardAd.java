/*
 * Adapts the rewarded-ad manager's shared instance to the AdItem contract. The constructor
 * overwrites the ad unit id with a decoded constant and registers a listener on that shared
 * instance. The listener forwards hide, click, reward and show events to this wrapper's listener,
 * with the wrapper as the source. Nothing is forwarded when a load fails or succeeds. show records
 * the placement and then delegates to the manager.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.ad.RewardedAdManager;
import com.appsflyer.ad.AdEventListener;

import adcore.AdItem;
import codec.StringDecoder;

public class AppsFlyerRewardAd extends AdItem {

    public AppsFlyerRewardAd(Context context, String adUnitId) {
        super(context, adUnitId);
        // The decoded constant replaces the ad unit id passed to super.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        RewardedAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdHidden(String key) {
                // Each forward checks for a listener first, because events can arrive before one
                // is attached.
                if (getListener() != null) {
                    getListener().onAdHidden(AppsFlyerRewardAd.this);
                }
            }

            @Override
            public void onAdClicked(String key) {
                if (getListener() != null) {
                    getListener().onAdClicked(AppsFlyerRewardAd.this);
                }
            }

            @Override
            public void onAdRewarded(String key) {
                if (getListener() != null) {
                    // Reward events go straight through, so a listener can grant its reward
                    // independently of the hide event.
                    getListener().onAdRewarded(AppsFlyerRewardAd.this);
                }
            }

            @Override
            public void onAdLoadFailed(String key) {

            }

            @Override
            public void onAdLoaded(String key) {

            }

            @Override
            public void onAdShow(String key) {
                // The used flag is set before onAdShow is dispatched.
                markUsed();
                if (getListener() != null) {
                    getListener().onAdShow(AppsFlyerRewardAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // A fixed literal key is used here; the placement argument of show plays no part in
        // readiness.
        return RewardedAdManager.getInstance().isReady("");
    }

    @Override
    public void show(Activity activity, String placement) {
        // Updating the ad unit id before delegating keeps it current for the callbacks that show
        // triggers.
        updateAdUnitId(placement);
        RewardedAdManager.getInstance().show(activity, placement);
    }
}
