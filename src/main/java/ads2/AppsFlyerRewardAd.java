package ads2;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.ad.f_2;
import com.appsflyer.ad.h_2;

import adcore.AdItem;
import codec.StringDecoder;

public class AppsFlyerRewardAd extends AdItem {

    public AppsFlyerRewardAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        h_2.a().a(new f_2() {
            @Override
            public void b(String key) {
                if (getListener() != null) {
                    getListener().onHidden(AppsFlyerRewardAd.this);
                }
            }

            @Override
            public void c(String key) {
                if (getListener() != null) {
                    getListener().onClicked(AppsFlyerRewardAd.this);
                }
            }

            @Override
            public void onAdRewarded(String key) {
                if (getListener() != null) {
                    getListener().onShown(AppsFlyerRewardAd.this);
                }
            }

            @Override
            public void a(String key) {

            }

            @Override
            public void d(String key) {

            }

            @Override
            public void onAdShow(String key) {
                markUsed();
                if (getListener() != null) {
                    getListener().onLoaded(AppsFlyerRewardAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return h_2.a().b("");
    }

    @Override
    public void show(Activity activity, String placement) {
        updateAdUnitId(placement);
        h_2.a().a(activity, placement);
    }
}
