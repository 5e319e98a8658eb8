package ads2;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.ad.e_2;
import com.appsflyer.ad.f_2;

import adcore.AdEntry;
import codec.StringDecoder;

public class AppsFlyerBannerAd extends AdEntry {

    public AppsFlyerBannerAd(Context context, String adUnitId) {
        super(context, adUnitId);
        setAdUnitId(StringDecoder.decode(new byte[]{}, ""));

        e_2.c().a(new f_2() {
            @Override
            public void b(String key) {
                if (getListener() != null) {
                    getListener().onLoaded(AppsFlyerBannerAd.this);
                }
            }

            @Override
            public void c(String key) {
                if (getListener() != null) {
                    getListener().onShown(AppsFlyerBannerAd.this);
                }
            }

            @Override
            public void onAdRewarded(String key) {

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
                if (getListener() != null){
                    getListener().onClicked(AppsFlyerBannerAd.this);
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return e_2.c().b("");
    }

    @Override
    public void show(Activity activity, String placement) {
        updateAdUnitId(placement);
        e_2.c().a(activity, placement);
    }
}
