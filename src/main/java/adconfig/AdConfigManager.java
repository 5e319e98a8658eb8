/*
 * Both entry points resolve each ad format's unit id through unitId and then tell the single
 * listener which map they used. init sets the ids with setAdUnitId; load first parses a JSON
 * string into a map of string values and passes the ids to updateAdUnitId instead. The disabled
 * set is read at resolve time, so setEnabled changes only the ids that later init or load calls
 * resolve.
 */
package adconfig;

import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.SdkSettings;
import com.appsflyer.ad.AdUnitIds;
import com.appsflyer.ad.AppsFlyerAdUtils;
import com.appsflyer.ad.AppsFlyerAppOpenAd;
import com.appsflyer.ad.BannerAdManager;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedAdManager;
import com.appsflyer.ad.ctrl.admob.AdmobAppOpenAdManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The MAX ad unit ids: read from a config map under the keys that AdUnitIds names (the NET_OPT_ key first when
 * net-opt is on and it has one), less the unit ids switched off, and set on the banner, interstitial, rewarded and
 * app-open managers. init takes the start config, load a later JSON config (the managers then load the new units);
 * both start the app-open ads.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /**
     * Unit ids that unitId turns into "", whichever key they came from.
     */
    private final Set<String> disabled = new HashSet<>();
    private AdConfigListener listener;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The whole params map also goes to AdmobAppOpenAdManager.initialize; the listener is told
     * last, after every manager has its id.
     */
    public void init(Application app, Map<String, String> params) {
        BannerAdManager.getInstance().setAdUnitId(unitId(params, AdUnitIds.netOptBannerUnitId, AdUnitIds.bannerUnitId));
        InterstitialAdManager.getInstance().setAdUnitId(unitId(params, AdUnitIds.netOptInterstitialUnitId, AdUnitIds.interstitialUnitId));
        RewardedAdManager.getInstance().setAdUnitId(unitId(params, AdUnitIds.netOptRewardUnitId, AdUnitIds.rewardUnitId));
        AppsFlyerAppOpenAd.getInstance().init(app).setUnitId(unitId(params, AdUnitIds.netOptAppOpenUnitId, AdUnitIds.appOpenUnitId));
        AdmobAppOpenAdManager.getInstance().initialize(app, params);
        applied(params);
    }

    public void load(String config) {
        Map<String, String> params = new HashMap<>();
        try {
            // optString turns every value into text, so a number 5 arrives as "5" and a nested
            // object as its JSON text.
            JSONObject json = new JSONObject(config);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // Malformed JSON leaves every manager as it was, and the listener is not told.
            return;
        }
        BannerAdManager.getInstance().updateAdUnitId(unitId(params, AdUnitIds.netOptBannerUnitId, AdUnitIds.bannerUnitId));
        InterstitialAdManager.getInstance().updateAdUnitId(unitId(params, AdUnitIds.netOptInterstitialUnitId, AdUnitIds.interstitialUnitId));
        RewardedAdManager.getInstance().updateAdUnitId(unitId(params, AdUnitIds.netOptRewardUnitId, AdUnitIds.rewardUnitId));
        // load takes no Application argument, so it uses the one AppsFlyerAdUtils holds.
        Application app = AppsFlyerAdUtils.getApplication();
        AppsFlyerAppOpenAd.getInstance().init(app).updateUnitId(unitId(params, AdUnitIds.netOptAppOpenUnitId, AdUnitIds.appOpenUnitId));
        AdmobAppOpenAdManager.getInstance().initialize(app, params);
        applied(params);
    }

    /** Switches a unit id off (or on again) for the configs applied from now on. */
    public void setEnabled(String unitId, boolean enabled) {
        if (enabled) {
            disabled.remove(unitId);
        } else {
            disabled.add(unitId);
        }
    }

    public void setConfigListener(AdConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Example: net-opt on, params {netOptKey: "", key: "abc"}. The empty net-opt id falls through
     * to "abc"; if "abc" was switched off the result is "", and a missing key also gives "".
     */
    private String unitId(Map<String, String> params, String netOptKey, String key) {
        // With net-opt off the net-opt key is never read.
        String id = SdkSettings.isNetOptEnabled() ? params.get(netOptKey) : null;
        if (TextUtils.isEmpty(id)) {
            id = params.get(key);
        }
        return id == null || disabled.contains(id) ? "" : id;
    }

    private void applied(Map<String, String> params) {
        if (listener != null) {
            listener.onConfigApplied(params);
        }
    }
}
