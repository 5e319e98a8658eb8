/*
 * Wraps one MaxAdView built for a unit id and an activity. loadAd and reload both just ask MAX to
 * load, and getAdView hands out the view to be placed in a layout.
 */
package ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

/** One MAX banner view of a unit id (the banner sibling of app.ads.InterstitialAdWrapper). */
public class AdViewWrapper {
    private final MaxAdView adView;

    public AdViewWrapper(String adUnitId, Activity activity) {
        adView = new MaxAdView(adUnitId, activity);
    }

    public void setListener(MaxAdViewAdListener listener) {
        adView.setListener(listener);
    }

    public void loadAd() {
        adView.loadAd();
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Only changes visibility; it starts no load.
     */
    public void show() {
        adView.setVisibility(View.VISIBLE);
    }

    public void reload() {
        adView.loadAd();
    }
}
