/*
 * Lazily created singleton that holds at most one `AdmobAppOpenAd`. `initialize` reads a unit id
 * from the config map and, for a usable id, recycles the previous instance before building the new
 * one.
 */
package com.appsflyer.ad.ctrl.admob;

import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

public class AdmobAppOpenAdManager {
    private static AdmobAppOpenAdManager instance;

    private final String label = Strings.StringDecoder.decode(new byte[] {}, "");
    private AdmobAppOpenAd ad = null;

    public static AdmobAppOpenAdManager getInstance() {
        if (instance == null)
            instance = new AdmobAppOpenAdManager();
        return instance;
    }

    private AdmobAppOpenAdManager() {
    }

    /**
     * A null map, or a missing, empty or excluded id, leaves the current ad untouched.
     */
    public void initialize(Application application, Map<String, String> configMap) {
        if(configMap != null) {
            final String adUnitId = configMap.get(Strings.StringDecoder.decode(new byte[] {}, ""));
            if(!TextUtils.isEmpty(adUnitId) && !TextUtils.equals(adUnitId, Strings.StringDecoder.decode(new byte[] {}, ""))) {
                if(ad != null) {
                    // Recycling first unregisters the old instance's callbacks so two instances
                    // never both react to foregrounding.
                    ad.recycle();
                }
                ad = new AdmobAppOpenAd(application, adUnitId);
            }
        }
    }
}
