/*
 * Singleton facade that sends app show requests to the ad managers. Each show method first checks
 * the primary store with hasAd and falls back to the secondary store, setting rewardPending so
 * later callbacks know the fallback ran. The apply config methods parse a JSON string at most once
 * per kind, and only when the debug-logger switch is on, then pass arrays to the ad manager or to
 * DebugLogger. Listener objects are registered only in attachBanner, so events reach the
 * AdCallback setters' targets only after it runs. Several paths report analytics through sendEvent
 * to SdkFacade.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.events2.SdkFacade;

import callback.AdCallback;

import codec.StringDecoder;

import com.appsflyer.ad.AppsFlyerAdUtils;
import com.appsflyer.ad.BannerAdManager;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedAdManager;
import com.appsflyer.AppLog;
import com.appsflyer.BuildSwitches;

import java.util.Date;

import adcore.AdEntry;
import adcore.AdEntryListener;
import adcore.AdEventListener;
import adcore.AdItem;

import debuglog.DebugLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager2 {

    private static String LOG_TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Created eagerly at class load. The private constructor leaves getInstance as the only way to
     * reach this shared instance and its flags.
     */
    private static final AdManager2 INSTANCE = new AdManager2();

    // Each remote config is applied only once
    private boolean configApplied = false;

    /**
     * Set by applyBannerConfig only after a non-empty array reached DebugLogger.logBanner. A
     * payload without that array leaves it false, so a later call can still apply.
     */
    private boolean bannerConfigApplied = false;

    /**
     * Set by applyPreloadConfig only once a non-empty top-level array reached
     * DebugLogger.logCache.
     */
    private boolean cacheConfigApplied = false;

    /**
     * Guards applyInterstitialConfig. It is set only when the config array was non-empty and
     * passed to loadSecondaryAds, so an empty array permits a retry.
     */
    private boolean settingsConfigApplied = false;

    // True when the current ad was requested while it was not loaded yet
    private boolean rewardPending = false;

    /**
     * Receives banner events from the listener built in registerBannerCallbacks. While it is null,
     * those events are dropped.
     */
    private AdCallback adEventListener = null;


    /**
     * Gets show, click and hidden events from the AdEntryListener installed by
     * registerRewardCallbacks.
     */
    private AdCallback rewardListener = null;

    /**
     * Gets fullscreen show, reward, click and hide events. When a pending request completes
     * through onAdCompleted, it also gets reward followed by hidden.
     */
    private AdCallback fullscreenListener = null;


    /**
     * Wall-clock epoch milliseconds of the last show or completion seen by the AdEntryListener. It
     * stays 0 until the first one.
     */
    private long lastShowTime = 0;


    private AdManager2() {
    }

    /**
     * Checks the primary store first, then the secondary store through isAdLoaded. For example, an
     * id held only in the secondary store still returns true.
     */
    public boolean isAdReady(String id) {
        return AdManager.getInstance().hasAd(id) || isAdLoaded(id);
    }

    /**
     * Both keys must be present. The first array goes to loadAds and sets configApplied; the
     * second goes to DebugLogger.logRewarded and does not set the flag. Parse errors are
     * swallowed, which leaves the flag false for a later attempt.
     */
    public void applyRewardConfig(String param) {
        StringDecoder.decode(new byte[]{}, "");
        AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + param);
        if (TextUtils.isEmpty(param)) return;
        if (configApplied) return;
        try {
            JSONObject jsonObject = new JSONObject(param);
            if (BuildSwitches.isDebugLoggerEnabled()) {
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, "")) && jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONArray cfg = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    JSONArray dbg = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    if (cfg != null && cfg.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        AdManager.getInstance().loadAds(cfg);
                        configApplied = true;
                    }
                    if (dbg != null && dbg.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        DebugLogger.logRewarded(dbg);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears rewardPending before going straight to the secondary store. Callbacks for this show
     * then skip the events that are sent only on the pending path.
     */
    public void preloadAd(final String id) {
        rewardPending = false;
        AdManager.getInstance().showSecondaryAds(AppsFlyerAdUtils.getCurrentActivity(), id);
    }

    /**
     * Sends a request event first. If the primary store has the id it shows from there; otherwise
     * it sets rewardPending and uses the secondary store. The current activity is looked up at
     * call time.
     */
    public void showRewardedAd(final String id) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), null, null, id);
        if (AdManager.getInstance().hasAd(id)) {
            AdManager.getInstance().showAds(AppsFlyerAdUtils.getCurrentActivity(), id);
        } else {
            rewardPending = true;
            AdManager.getInstance().showSecondaryAds(AppsFlyerAdUtils.getCurrentActivity(), id);
        }
    }

    public void logRequestEvent(String requestType) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), null, null, requestType);
    }

    /**
     * Same flow as applyRewardConfig, but the arrays go to loadSecondaryAds and
     * DebugLogger.logInterstitial, guarded by settingsConfigApplied instead of configApplied.
     */
    public void applyInterstitialConfig(String param) {
        StringDecoder.decode(new byte[]{}, "");
        AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + param);
        if (TextUtils.isEmpty(param)) return;
        if (settingsConfigApplied) return;

        try {
            JSONObject jsonObject = new JSONObject(param);
            if (BuildSwitches.isDebugLoggerEnabled()) {
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, ""))
                        && jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONArray cfg = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    JSONArray dbg = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    if (cfg != null && cfg.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        AdManager.getInstance().loadSecondaryAds(cfg);
                        settingsConfigApplied = true;
                    }
                    if (dbg != null && dbg.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        DebugLogger.logInterstitial(dbg);
                    }
                }
            }

        } catch (Exception ignored) {
        }
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void setFullscreenListener(AdCallback listener) {
        fullscreenListener = listener;
    }

    /**
     * Same primary-or-secondary choice as showRewardedAd(String), but it sends no request event.
     */
    public void showOrLoadAd(final String id) {
        if (AdManager.getInstance().hasAd(id)) {
            AdManager.getInstance().showAds(AppsFlyerAdUtils.getCurrentActivity(), id);
        } else {
            rewardPending = true;
            AdManager.getInstance().showSecondaryAds(AppsFlyerAdUtils.getCurrentActivity(), id);
        }
    }

    public boolean isAdLoaded(String id) {
        return AdManager.getInstance().hasSecondaryAd(id);
    }

    public void setRewardListener(AdCallback listener) {
        rewardListener = listener;
    }

    /**
     * Unlike the other apply methods, param is parsed as a bare JSON array rather than an object.
     * For example, "[]" parses but leaves cacheConfigApplied false.
     */
    public void applyPreloadConfig(String param) {
        StringDecoder.decode(new byte[]{}, "");
        AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + param);
        if (TextUtils.isEmpty(param)) return;
        if (cacheConfigApplied) return;
        try {
            if (BuildSwitches.isDebugLoggerEnabled()) {
                JSONArray cfg = new JSONArray(param);
                if (cfg.length() > 0) {
                    StringDecoder.decode(new byte[]{}, "");
                    DebugLogger.logCache(cfg);
                    cacheConfigApplied = true;
                }
            }
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, "") + e.getMessage();
        }
    }

    public void setAdEventListener(AdCallback listener) {
        adEventListener = listener;
    }

    // Builds the event payload and hands it to the analytics facade
    private void sendEvent(String eventType, String eventData, String network, String adUnit) {
        // Any JSON failure is printed and the event is dropped, so callers never see an exception
        // from tracking.
        try {
            JSONObject eventJson = new JSONObject();
            JSONObject itemInfo = new JSONObject();
            itemInfo.put(StringDecoder.decode(new byte[]{}, ""), eventType);
            // Optional fields are added only when non-empty, so null or "" leaves the key out. For
            // example, logShowEvent passes null for data and network, so only the type key and, if
            // given, the ad-unit key appear.
            if (!TextUtils.isEmpty(eventData)) {
                itemInfo.put(StringDecoder.decode(new byte[]{}, ""), eventData);
            }
            if (!TextUtils.isEmpty(network)) {
                itemInfo.put(StringDecoder.decode(new byte[]{}, ""), network);
            }
            if (!TextUtils.isEmpty(adUnit)) {
                itemInfo.put(StringDecoder.decode(new byte[]{}, ""), adUnit);
            }
            // The item object is nested under one key of the outer object, next to a fixed
            // key/value pair. The whole object is then tracked under a single event name.
            eventJson.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            eventJson.put(StringDecoder.decode(new byte[]{}, ""), itemInfo);
            SdkFacade.trackObject(StringDecoder.decode(new byte[]{}, ""), eventJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logShowEvent(String adType) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), null, null, adType);
    }

    /**
     * Same decision as showOrLoadAd, but it uses the Activity passed in instead of the current
     * one.
     */
    public void showAd(Activity activity, final String id) {
        if (AdManager.getInstance().hasAd(id)) {
            AdManager.getInstance().showAds(activity, id);
        } else {
            rewardPending = true;
            AdManager.getInstance().showSecondaryAds(activity, id);
        }
    }

    /**
     * Uses device wall-clock time, so the value follows any change to the system clock.
     */
    private void recordShowTime() {
        lastShowTime = new Date().getTime();
    }

    /**
     * Delegates to the banner manager's reload. No listeners or flags here are cleared.
     */
    public void stopAds() {
        BannerAdManager.getInstance().reload();
    }

    /**
     * Prepares the interstitial manager for the activity, then replaces AdManager's entry
     * listener. Calling it again swaps in a fresh listener that reads the same shared fields.
     */
    private void registerRewardCallbacks(Activity activity) {
        InterstitialAdManager.getInstance().prepare(activity);
        AdManager.getInstance().setListener(new AdEntryListener() {
            @Override
            public void onAdShown(AdEntry item) {
                // Extra analytics are sent only on the pending fallback path, using the network
                // and unit taken from the entry.
                if (rewardPending) {
                    sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), item.getAdNetwork(), item.getAdUnitId());
                }
                if (rewardListener != null) {
                    rewardListener.onAdShow(item.getAdUnitId());
                }
                recordShowTime();
            }

            @Override
            public void onAdClicked(AdEntry item) {
                if (rewardListener != null) {
                    rewardListener.onAdClicked(item.getAdUnitId());
                }
            }

            @Override
            public void onAdCompleted(AdEntry item) {
                // On a pending completion, fullscreenListener gets reward and then hidden, before
                // rewardListener gets its own hidden call. rewardPending is not reset here, so it
                // stays set until preloadAd or showRewardedAd(Activity, String) clears it.
                if (rewardPending) {
                    sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), item.getAdNetwork(), item.getAdUnitId());
                    if (fullscreenListener != null) {
                        fullscreenListener.onAdRewarded(item.getAdUnitId());
                        fullscreenListener.onAdHidden(item.getAdUnitId());
                    }
                }
                if (rewardListener != null) {
                    rewardListener.onAdHidden(item.getAdUnitId());
                }
                recordShowTime();
            }
        });
    }

    /**
     * Forwards each banner callback unchanged to adEventListener when one is set. attach binds the
     * banner manager to the activity and container only after the listener is in place.
     */
    private void registerBannerCallbacks(Activity activity, ViewGroup container) {
        BannerAdManager.getInstance().setListener(new com.appsflyer.ad.AdEventListener() {
            @Override
            public void onAdLoadFailed(String value) {
                if (adEventListener != null) {
                    adEventListener.onAdLoadFailed(value);
                }
            }

            @Override
            public void onAdHidden(String value) {
                if (adEventListener != null) {
                    adEventListener.onAdHidden(value);
                }
            }

            @Override
            public void onAdClicked(String value) {
                if (adEventListener != null) {
                    adEventListener.onAdClicked(value);
                }
            }

            @Override
            public void onAdLoaded(String value) {
                if (adEventListener != null) {
                    adEventListener.onAdLoaded(value);
                }
            }

            @Override
            public void onAdRewarded(String value) {
                if (adEventListener != null) {
                    adEventListener.onAdRewarded(value);
                }
            }

            @Override
            public void onAdShow(String value) {
                if (adEventListener != null) {
                    adEventListener.onAdShow(value);
                }
            }
        }).attach(activity, container);
    }

    /**
     * Needs only one key. Its array goes to DebugLogger.logBanner, and no ads are loaded from it.
     */
    public void applyBannerConfig(String param) {
        StringDecoder.decode(new byte[]{}, "");
        AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + param);
        if (TextUtils.isEmpty(param)) return;
        if (bannerConfigApplied) return;
        try {
            JSONObject jsonObject = new JSONObject(param);
            if (BuildSwitches.isDebugLoggerEnabled()) {
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    JSONArray dbg = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    if (dbg != null && dbg.length() > 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        DebugLogger.logBanner(dbg);
                        bannerConfigApplied = true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Overload that shows from the secondary store only and clears rewardPending. By contrast,
     * showRewardedAd(String) tries the primary store first and sends an event.
     */
    public void showRewardedAd(final Activity activity, String id) {
        rewardPending = false;
        AdManager.getInstance().showSecondaryAds(activity, id);
    }

    /**
     * Runs the l_2 call on the activity first, then registers the fullscreen, reward and banner
     * listeners in that order. The banner container is attached last.
     */
    public void attachBanner(Activity activity, ViewGroup container) {
        com.appsflyer.l_2.a(activity);
        registerFullscreenCallbacks(activity);
        registerRewardCallbacks(activity);
        registerBannerCallbacks(activity, container);
    }

    /**
     * Passes frequency as the second argument to the banner manager's show for the current
     * activity. setBannerPosition does the same for a given activity.
     */
    public void setAdFrequency(int frequency) {
        BannerAdManager.getInstance().show(AppsFlyerAdUtils.getCurrentActivity(), frequency);
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * Prepares the rewarded manager, then sets AdManager's AdEventListener. Show and reward always
     * send analytics, while click and hide only forward to fullscreenListener.
     */
    private void registerFullscreenCallbacks(Activity activity) {
        RewardedAdManager.getInstance().prepare(activity);
        AdManager.getInstance().setAdListener(new AdEventListener() {
            @Override
            public void onAdShow(AdItem item) {
                sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), item.getAdNetwork(), item.getAdUnitId());
                if (fullscreenListener != null) {
                    fullscreenListener.onAdShow(item.getAdUnitId());
                }
            }

            @Override
            public void onAdRewarded(AdItem item) {
                sendEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), item.getAdNetwork(), item.getAdUnitId());
                if (fullscreenListener != null) {
                    fullscreenListener.onAdRewarded(item.getAdUnitId());
                }
            }

            @Override
            public void onAdClicked(AdItem item) {
                if (fullscreenListener != null) {
                    fullscreenListener.onAdClicked(item.getAdUnitId());
                }
            }

            @Override
            public void onAdHidden(AdItem item) {
                if (fullscreenListener != null) {
                    fullscreenListener.onAdHidden(item.getAdUnitId());
                }
                // After each hide, the interstitial manager records its own show time, which is
                // separate from lastShowTime.
                InterstitialAdManager.getInstance().recordShowTime();
            }
        });
    }

    public void setBannerPosition(Activity activity, int frequency) {
        BannerAdManager.getInstance().show(activity, frequency);
    }

    /**
     * Sends a request event, then makes the same primary-or-secondary choice as showAd for the
     * given activity.
     */
    public void init(Activity activity, final String id) {
        sendEvent(StringDecoder.decode(new byte[]{}, ""), null, null, id);
        if (AdManager.getInstance().hasAd(id)) {
            AdManager.getInstance().showAds(activity, id);
        } else {
            rewardPending = true;
            AdManager.getInstance().showSecondaryAds(activity, id);
        }
    }
}
