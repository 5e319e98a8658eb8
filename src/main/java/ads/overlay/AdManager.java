/*
 * Configs arrive as JSON and are kept by ad id. showBanner looks one up and builds, once per id,
 * an AdOverlay with a FrequencyCap and, for box and appluck types, an H5Overlay. It also remembers
 * the activity so getTasks can rebuild pages later. The four report methods all go through report,
 * which merges the custom data with the ad id and user id. Entries are added lazily and never
 * removed.
 */
package ads.overlay;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.JsonMapper;
import com.appsflyer.AppHub;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.AppHelper;
import app.util.EventTracker;
import banner.AdListener;

/**
 * The house ads: their configs, one AdOverlay per ad shown over the game at a rect, the H5 reward pages of the box and
 * appluck ads, and the overlays' reports, sent as events typed by AdType with the custom data and the user id, and told
 * to the AdListener.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Insertion order keeps the order the JSON gave; a repeated ad id replaces the earlier config.
     */
    private final Map<String, AdConfig> configs = new LinkedHashMap<>();
    private final Map<String, AdOverlay> overlays = new HashMap<>();
    /**
     * H5 pages by ad id, built only for box and appluck configs.
     */
    private final Map<String, H5Overlay> tasks = new HashMap<>();
    private final Map<String, String> customData = new HashMap<>();
    /**
     * Empty until setUserId, and sent as it is in every report.
     */
    private String userId = "";
    /**
     * The last activity passed to showBanner; getTasks builds replacement pages on it.
     */
    private Activity activity;
    private AdListener listener;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the house-ad configs (the façade's applyHouseAdConfig, fed the remote settings' attributes): a JSON object of
     * AdConfig objects by ad id.
     */
    public void applyHouseAdConfig(String config) {
        try {
            JSONObject ads = new JSONObject(config);
            for (Iterator<String> ids = ads.keys(); ids.hasNext(); ) {
                String id = ids.next();
                // Non-object values are skipped rather than failing the whole config.
                JSONObject ad = ads.optJSONObject(id);
                if (ad == null) {
                    continue;
                }
                AdConfig adConfig = JsonMapper.getInstance().fromJson(ad.toString(), AdConfig.class);
                // A config without its own adId takes its JSON key, so showBanner can reach it by
                // that key.
                if (TextUtils.isEmpty(adConfig.adId)) {
                    adConfig.adId = id;
                }
                configs.put(adConfig.adId, adConfig);
            }
        } catch (Exception e) {
            // A parse failure ends the loop; configs read before it stay in the map.
            e.printStackTrace();
        }
    }

    /** Shows the house ad of this id over the activity at the rect (its H5 page built beside it). */
    public void showBanner(Activity activity, String adId, int x, int y, int width, int height) {
        AdConfig config = configs.get(adId);
        // An id whose config has not been applied shows nothing.
        if (config == null || activity == null) {
            return;
        }
        this.activity = activity;
        // Only the first show of an id builds its page; later shows reuse it until getTasks
        // replaces it.
        if (isH5(config) && !tasks.containsKey(adId)) {
            tasks.put(adId, new H5Overlay(activity, config));
        }
        AdOverlay overlay = overlays.get(adId);
        // The overlay is reused across shows, so the FrequencyCap of this id keeps counting.
        if (overlay == null) {
            overlay = new AdOverlay();
            overlay.adConfig = config;
            overlay.session = new FrequencyCap(activity, adId);
            overlays.put(adId, overlay);
        }
        overlay.show(activity, width, height, x, y);
    }

    private static boolean isH5(AdConfig config) {
        return TextUtils.equals(config.type, AdType.boxType) || TextUtils.equals(config.type, AdType.appluckType);
    }

    /** The H5 pages by ad id; one that a dismissed overlay destroyed is built afresh. */
    public Map<String, H5Overlay> getTasks() {
        for (Map.Entry<String, H5Overlay> task : tasks.entrySet()) {
            // Without a remembered activity a destroyed page stays in the map and is returned as
            // it is.
            if (task.getValue().getWebView() == null && activity != null) {
                // Replaced through the entry, which the map allows during iteration.
                task.setValue(new H5Overlay(activity, configs.get(task.getKey())));
            }
        }
        return tasks;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Adds the entries of a JSON object to the data sent with each report. */
    public void setCustomData(String data) {
        Map<String, String> entries = AppHelper.parseJsonToMap(data);
        // Merges: a key already present takes the new value, and keys absent from the new data are
        // kept.
        if (entries != null) {
            customData.putAll(entries);
        }
    }

    public void removeCustomData(String key) {
        customData.remove(key);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The banner was put on screen. */
    public void reportLoad(AdOverlay overlay) {
        report(AdType.impressionType, overlay);
    }

    public void reportClick(AdOverlay overlay) {
        report(AdType.clickType, overlay);
    }

    /** The H5 page's countdown earned the reward. */
    public void reportImpression(AdOverlay overlay) {
        report(AdType.rewardedType, overlay);
    }

    /** The H5 page's reward was collected. */
    public void reportShown(AdOverlay overlay) {
        report(AdType.rewardedClickType, overlay);
    }

    private void report(String type, AdOverlay overlay) {
        // A copy, so the adId and userId set here override same-named custom keys in this report
        // only; custom {"adId":"x"} still sends the overlay's own id.
        Map<String, String> params = new HashMap<>(customData);
        params.put("adId", overlay.adConfig.adId);
        params.put("userId", userId);
        EventTracker.logEventWithParams(AppHub.getApplication(), type, params);
        // The listener hears each report after it has been logged.
        if (listener != null) {
            listener.onAdEvent(type, overlay.adConfig.adId);
        }
    }
}
