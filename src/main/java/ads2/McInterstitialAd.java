package ads2;

import android.app.Activity;
import android.content.Context;

import adcore.AdEventListener;
import adcore.AdItem;
import codec.StringDecoder;
import mediation.DebugLogger;

public class McInterstitialAd extends AdItem {

    public McInterstitialAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        DebugLogger.setListener(new AdEventListener() {
            @Override
            public void onLoaded(AdItem ad) {
                setAdUnitId(ad.getAdUnitId());
                markUsed();
                if (getListener() != null) {
                    getListener().onLoaded(McInterstitialAd.this);
                }
            }

            @Override
            public void onShown(AdItem ad) {
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onShown(McInterstitialAd.this);
                }
            }

            @Override
            public void onClicked(AdItem ad) {
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onClicked(McInterstitialAd.this);
                }
            }

            @Override
            public void onHidden(AdItem ad) {
                setAdUnitId(ad.getAdUnitId());
                if (getListener() != null) {
                    getListener().onHidden(McInterstitialAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return DebugLogger.isInterstitialReady("");
    }

    @Override
    public void show(Activity activity, String placement) {
        updateAdUnitId(placement);
        DebugLogger.showInterstitial(activity, placement);
    }
}
