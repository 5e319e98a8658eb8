package ads2;

import android.app.Activity;
import android.content.Context;

import adcore.AdEntry;
import adcore.AdEntryListener;
import codec.StringDecoder;
import mediation.DebugLogger;

public class McBannerAd extends AdEntry {

    public McBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        DebugLogger.setListener(new AdEntryListener() {
            @Override
            public void onLoaded(AdEntry ad) {
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onLoaded(McBannerAd.this);
                }
            }

            @Override
            public void onShown(AdEntry ad) {
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onShown(McBannerAd.this);
                }
            }

            @Override
            public void onClicked(AdEntry ad) {
                setAdUnitId(ad.getAdUnitId());
                markUsed();
                if (getListener() != null) {
                    getListener().onClicked(McBannerAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return DebugLogger.isBannerReady("");
    }

    @Override
    public void show(Activity activity, String placement) {
        updateAdUnitId(placement);
        DebugLogger.showBanner(activity, placement);
    }
}
