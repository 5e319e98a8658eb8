/*
 * Wraps the banner calls of DebugLogger as an AdEntry. A single AdEntryListener is registered
 * statically on DebugLogger. Each of its callbacks first copies the ad unit id of the incoming ad
 * into this wrapper, then re-sends the event with this wrapper as the source.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import adcore.AdEntry;
import adcore.AdEntryListener;
import codec.StringDecoder;
import debuglog.DebugLogger;

public class McBannerAd extends AdEntry {

    public McBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);
        // The constructor argument is discarded in favour of a decoded constant until the first
        // callback overwrites it.
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        DebugLogger.setListener(new AdEntryListener() {
            @Override
            public void onAdCompleted(AdEntry ad) {
                // The id is adopted from the reporting ad before notifying, so the listener reads
                // the id that produced the event.
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onAdCompleted(McBannerAd.this);
                }
            }

            @Override
            public void onAdClicked(AdEntry ad) {
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onAdClicked(McBannerAd.this);
                }
            }

            @Override
            public void onAdShown(AdEntry ad) {
                setAdUnitId(ad.getAdUnitId());
                // The id is copied and the ad is marked used before the show notification goes
                // out.
                markUsed();
                if (getListener() != null) {
                    getListener().onAdShown(McBannerAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Readiness uses a fixed literal key rather than any placement.
        return DebugLogger.isBannerReady("");
    }

    @Override
    public void show(Activity activity, String placement) {
        // The placement becomes the ad unit id before the banner is shown.
        updateAdUnitId(placement);
        DebugLogger.showBanner(activity, placement);
    }
}
