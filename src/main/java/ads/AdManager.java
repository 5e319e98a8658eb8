/*
 * Keeps two ordered lists of ad objects in one shared instance: a primary list of AdItem entries
 * and a secondary list of AdEntry entries. loadAds and loadSecondaryAds rebuild a list from map or
 * JSON entries, reading an id and two numeric fields from each, choosing a concrete ad class from
 * the id, and loading every entry when isSdkEnabled returns true. showAds and showSecondaryAds
 * show the first entry that can show, then try any ready entry, then hand off to the
 * RewardedAdManager or InterstitialAdManager singleton, and may reload the whole list afterward.
 * Every ad built here gets one of the two internal listeners, which forward each event to the
 * caller's listener; hidden and completed events also call refreshAds or refreshSecondaryAds,
 * which reload only if the last show call set the matching ready flag.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.ad.AppsFlyerAdUtils;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adcore.AdEntry;
import adcore.AdEntryListener;
import adcore.AdEventListener;
import adcore.AdItem;

import ads2.AppsFlyerBannerAd;
import ads2.AppsFlyerRewardAd;
import ads2.McBannerAd;
import ads2.McInterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * 广告控制器
 */
public class AdManager {

    private final String placeholder = StringDecoder.decode(new byte[]{}, "");


    /**
     * Set by the first getInstance call and kept for the life of the process.
     */
    private static AdManager instance;
    /**
     * Primary list, replaced wholesale by loadAds and resetAds; list order decides show priority.
     */
    private List<AdItem> ads = null;
    /**
     * Set only by showAds, true only when its last call reloaded the list; refreshAds reads it
     * after a hidden event.
     */
    private boolean adsReady = false;
    /**
     * Caller's listener, may be null; the internal listener checks it on each event, so it can be
     * set or cleared at any time.
     */
    private AdEventListener adListener;
    /**
     * Attached to every primary ad this class creates, so caller callbacks and refreshes all pass
     * through it.
     */
    private AdEventListener internalAdListener;
    /**
     * Secondary list, rebuilt by loadSecondaryAds and resetAds; order decides show priority as in
     * the primary list.
     */
    private List<AdEntry> secondaryAds = null;
    /**
     * Counterpart of adsReady for the secondary list, written by showSecondaryAds and read by
     * refreshSecondaryAds.
     */
    private boolean secondaryReady = false;
    private AdEntryListener listener;
    private AdEntryListener internalListener;

    /**
     * Starts with empty lists, so show calls delegate to the external managers until a load method
     * or resetAds fills them.
     */
    private AdManager(){
        ads = new ArrayList<>();
        // Each callback reads getAdListener at event time, so a listener set after the ads were
        // built still receives later events.
        internalAdListener = new AdEventListener() {
            @Override
            public void onAdShow(AdItem adItem) {
                if (getAdListener() != null) {
                    getAdListener().onAdShow(adItem);
                }
            }

            @Override
            public void onAdRewarded(AdItem adItem) {
                if (getAdListener() != null) {
                    getAdListener().onAdRewarded(adItem);
                }
            }

            @Override
            public void onAdClicked(AdItem adItem) {
                if (getAdListener() != null) {
                    getAdListener().onAdClicked(adItem);
                }
            }

            @Override
            public void onAdHidden(AdItem adItem) {
                if (getAdListener() != null) {
                    getAdListener().onAdHidden(adItem);
                }
                // Forwarding comes before refreshAds, so the caller sees the hide before any
                // reload starts.
                refreshAds();
            }
        };
        secondaryAds = new ArrayList<>();
        internalListener = new AdEntryListener() {
            @Override
            public void onAdCompleted(AdEntry adItem) {
                if (getListener() != null) {
                    getListener().onAdCompleted(adItem);
                }
                // Completion forwards first and then refreshes; clicks and shows only forward.
                refreshSecondaryAds();
            }

            @Override
            public void onAdClicked(AdEntry adItem) {
                if (getListener() != null) {
                    getListener().onAdClicked(adItem);
                }
            }

            @Override
            public void onAdShown(AdEntry adItem) {
                if (getListener() != null) {
                    getListener().onAdShown(adItem);
                }
            }
        };
    }


    /**
     * Lazy creation with no locking; the first caller builds the instance and later calls return
     * the same one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
    /**
     * 加载所有广告
     */
    public void loadAds(List<Map<String, Object>> list) {
        // A non-empty list replaces all primary ads; a null or empty list, or any exception
        // escaping the loop, leaves exactly one default reward ad.
        List<Map<String, Object>> adList = list;
        StringDecoder.decode(new byte[]{}, "");
        try {
            if (adList != null && adList.size() > 0) {
                ads.clear();
                for (int i = 0; i < adList.size(); i++) {
                    Map<String, Object> adObj = adList.get(i);
                    String id = StringDecoder.decode(new byte[]{}, "");
                    // Both default to -1 and stay -1 when the key is absent or its value cannot be
                    // parsed.
                    int percent = -1;
                    int count = -1;
                    try {
                        // A non-String id throws ClassCastException, caught at the inner catch;
                        // the entry is still added with the initial id and with percent and count
                        // left at -1. A null map element fails the same way.
                        id = (String) adObj.get(StringDecoder.decode(new byte[]{}, ""));
                        Object per = adObj.get(StringDecoder.decode(new byte[]{}, ""));
                        if (per != null) {
                            String perText = per.toString();
                            try {
                                // Parsing through double accepts "30", "30.0" and 30.7, all giving
                                // 30 after the cast; values beyond int range clamp to
                                // Integer.MAX_VALUE or MIN_VALUE.
                                percent = (int) Double.parseDouble(perText);
                            } catch (Exception ignored) {
                                // 无法解析时保持 -1
                            }
                        }
                        Object ct = adObj.get(StringDecoder.decode(new byte[]{}, ""));
                        if (ct != null) {
                            String ctText = ct.toString();
                            try {
                                count = (int) Double.parseDouble(ctText);
                            } catch (Exception ignored) {
                                // 无法解析时保持 -1
                            }
                        }
                        String logMessage = StringDecoder.decode(new byte[]{}, "") + id
                                + StringDecoder.decode(new byte[]{}, "") + percent
                                + StringDecoder.decode(new byte[]{}, "") + count;
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    // TextUtils.equals tolerates a null id; the first and last branches build the
                    // same reward class, so an id matching neither key still yields an entry and
                    // is never dropped.
                    if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                        AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(), id);
                        rewardAd.setPercent(percent);
                        rewardAd.setCount(count);
                        rewardAd.setListener(internalAdListener);
                        ads.add(rewardAd);
                    } else if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                        McInterstitialAd adObject = new McInterstitialAd(AppsFlyerAdUtils.getApplication(), id);
                        adObject.setPercent(percent);
                        adObject.setCount(count);
                        adObject.setListener(internalAdListener);
                        ads.add(adObject);
                    }else {
                        AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(), id);
                        rewardAd.setPercent(percent);
                        rewardAd.setCount(count);
                        rewardAd.setListener(internalAdListener);
                        ads.add(rewardAd);
                    }
                }
            } else {
                ads.clear();
                AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(),
                        StringDecoder.decode(new byte[]{}, ""));
                rewardAd.setListener(internalAdListener);
                ads.add(rewardAd);
            }
        } catch (Exception err) {
            ads.clear();
            AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(),
                    StringDecoder.decode(new byte[]{}, ""));
            rewardAd.setListener(internalAdListener);
            ads.add(rewardAd);
        }
        // Entries are built even when loading is skipped; in that case they stay unloaded until a
        // show call reloads them.
        if (isSdkEnabled()) {
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    AdItem ad = ads.get(i);
                    ad.load();
                }
            }
        }
    }


    /**
     * 加载所有广告
     */
    public void loadAds(JSONArray arr) {
        // Same rules as the list overload, read from a JSONArray: a non-empty array rebuilds the
        // list, anything else leaves one default reward ad.
        StringDecoder.decode(new byte[]{}, "");
        try {
            if (arr != null && arr.length() > 0) {
                ads.clear();
                for (int i = 0; i < arr.length(); i++) {
                    // optJSONObject gives null for a non-object element, so the opt calls below
                    // throw, the inner catch logs it, and the entry is added with the initial id.
                    JSONObject adObj = arr.optJSONObject(i);
                    String id = StringDecoder.decode(new byte[]{}, "");
                    int percent = -1;
                    int count = -1;
                    try {
                        // opt returns null for a missing key; JSONObject.NULL fails the String
                        // cast and is handled like any other bad id.
                        id = (String) adObj.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object per = adObj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (per != null) {
                            String perText = per.toString();
                            try {
                                // Numeric JSON values are turned into text and parsed back, so 2
                                // and "2.9" both give 2.
                                percent = (int) Double.parseDouble(perText);
                            } catch (Exception ignored) {
                                // 无法解析时保持 -1
                            }
                        }
                        Object ct = adObj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (ct != null) {
                            String ctText = ct.toString();
                            try {
                                count = (int) Double.parseDouble(ctText);
                            } catch (Exception ignored) {
                                // 无法解析时保持 -1
                            }
                        }
                        String logMessage = StringDecoder.decode(new byte[]{}, "") + id
                                + StringDecoder.decode(new byte[]{}, "") + percent
                                + StringDecoder.decode(new byte[]{}, "") + count;
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                        AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(), id);
                        rewardAd.setPercent(percent);
                        rewardAd.setCount(count);
                        rewardAd.setListener(internalAdListener);
                        ads.add(rewardAd);
                    } else if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                        McInterstitialAd adObject = new McInterstitialAd(AppsFlyerAdUtils.getApplication(), id);
                        adObject.setPercent(percent);
                        adObject.setCount(count);
                        adObject.setListener(internalAdListener);
                        ads.add(adObject);
                    } else {
                        AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(), id);
                        rewardAd.setPercent(percent);
                        rewardAd.setCount(count);
                        rewardAd.setListener(internalAdListener);
                        ads.add(rewardAd);
                    }
                }
            } else {
                ads.clear();
                AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(),
                        StringDecoder.decode(new byte[]{}, ""));
                rewardAd.setListener(internalAdListener);
                ads.add(rewardAd);
            }
        } catch (Exception err) {
            ads.clear();
            AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(),
                    StringDecoder.decode(new byte[]{}, ""));
            rewardAd.setListener(internalAdListener);
            ads.add(rewardAd);
        }
        if (isSdkEnabled()) {
            if (ads != null && ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    AdItem ad = ads.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * 重置所有广告
     */
    public void resetAds() {
        // Replaces each list with one default entry and its internal listener, but loads neither
        // and leaves both ready flags as they were.
        ads.clear();
        AppsFlyerRewardAd rewardAd = new AppsFlyerRewardAd(AppsFlyerAdUtils.getApplication(),
                StringDecoder.decode(new byte[]{}, ""));
        rewardAd.setListener(internalAdListener);
        ads.add(rewardAd);
        secondaryAds.clear();
        AppsFlyerBannerAd bannerAd = new AppsFlyerBannerAd(AppsFlyerAdUtils.getApplication(),
                StringDecoder.decode(new byte[]{}, ""));
        bannerAd.setListener(internalListener);
        secondaryAds.add(bannerAd);
    }

    /**
     * 刷新所有广告
     */
    private void refreshAds() {
        // Reloads every entry, including ones that did not show, and only when the last showAds
        // call chose to reload.
        if (adsReady && ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                AdItem ad = ads.get(i);
                ad.reload();
            }
        }
    }


    /**
     * 加载所有二级广告
     */
    public void loadSecondaryAds(JSONArray arr) {
        // Same construction as loadAds, but builds banner classes for the secondary list and
        // attaches internalListener.
        StringDecoder.decode(new byte[]{}, "");
        try {
            if (arr != null && arr.length() > 0) {
                secondaryAds.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject adObj = arr.optJSONObject(i);
                    String id = StringDecoder.decode(new byte[]{}, "");
                    int percent = -1;
                    int count = -1;
                    try {
                        id = (String) adObj.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object per = adObj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (per != null) {
                            String perText = per.toString();
                            try {
                                percent = (int) Double.parseDouble(perText);
                            } catch (Exception ignored) {
                                // 无法解析时保持 -1
                            }
                        }
                        Object ct = adObj.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (ct != null) {
                            String ctText = ct.toString();
                            try {
                                count = (int) Double.parseDouble(ctText);
                            } catch (Exception ignored) {
                                // 无法解析时保持 -1
                            }
                        }
                        String logMessage = StringDecoder.decode(new byte[]{}, "") + id
                                + StringDecoder.decode(new byte[]{}, "") + percent
                                + StringDecoder.decode(new byte[]{}, "") + count;
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    // Ids matching neither key fall through to the last branch and become the same
                    // banner class as the first branch.
                    if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                        AppsFlyerBannerAd bannerAd = new AppsFlyerBannerAd(AppsFlyerAdUtils.getApplication(), id);
                        bannerAd.setPercent(percent);
                        bannerAd.setCount(count);
                        bannerAd.setListener(internalListener);
                        secondaryAds.add(bannerAd);
                    } else if (TextUtils.equals(id, StringDecoder.decode(new byte[]{}, ""))) {
                        McBannerAd bannerAd = new McBannerAd(AppsFlyerAdUtils.getApplication(), id);
                        bannerAd.setPercent(percent);
                        bannerAd.setCount(count);
                        bannerAd.setListener(internalListener);
                        secondaryAds.add(bannerAd);
                    } else {
                        AppsFlyerBannerAd bannerAd = new AppsFlyerBannerAd(AppsFlyerAdUtils.getApplication(), id);
                        bannerAd.setPercent(percent);
                        bannerAd.setCount(count);
                        bannerAd.setListener(internalListener);
                        secondaryAds.add(bannerAd);
                    }
                }
            } else {
                // A null or empty array leaves one default banner; an exception in the loop also
                // resets to it.
                secondaryAds.clear();
                AppsFlyerBannerAd bannerAd = new AppsFlyerBannerAd(AppsFlyerAdUtils.getApplication(),
                        StringDecoder.decode(new byte[]{}, ""));
                bannerAd.setListener(internalListener);
                secondaryAds.add(bannerAd);
            }
        } catch (Exception err) {
            secondaryAds.clear();
            AppsFlyerBannerAd bannerAd = new AppsFlyerBannerAd(AppsFlyerAdUtils.getApplication(),
                    StringDecoder.decode(new byte[]{}, ""));
            bannerAd.setListener(internalListener);
            secondaryAds.add(bannerAd);
        }
        // Loading is gated on isSdkEnabled here as well; unloaded entries wait for a
        // show-triggered reload.
        if (isSdkEnabled()) {
            if (secondaryAds != null && secondaryAds.size() > 0) {
                for (int i = 0; i < secondaryAds.size(); i++) {
                    AdEntry ad = secondaryAds.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * 刷新所有二级广告
     */
    private void refreshSecondaryAds() {
        // Driven by onAdCompleted; reloads every secondary entry only when the last
        // showSecondaryAds call set secondaryReady.
        if (secondaryReady && secondaryAds != null && secondaryAds.size() > 0) {
            for (int i = 0; i < secondaryAds.size(); i++) {
                AdEntry ad = secondaryAds.get(i);
                ad.reload();
            }
        }
    }

    /**
     * 播放广告
     */
    public void showAds(final Activity activity, final String id) {
        // An empty list skips local selection and hands the request to RewardedAdManager.
        if (ads != null && ads.size() > 0) {
            boolean shown = false;
            // refresh 一旦置为 true 便不再复位
            boolean refresh = false;

            // With one entry only isReady is checked, not canShow, and refresh is set whether or
            // not it showed.
            if (ads.size() == 1) {
                AdItem ad = ads.get(0);
                if (ad.isReady()) {
                    ad.show(activity, id);
                    shown = true;
                }
                refresh = true;
            } else {
                // Entries are tried in list order and the first whose canShow is true is shown;
                // later entries are not checked.
                for (int i = 0; i < ads.size(); i++) {
                    AdItem ad = ads.get(i);
                    if (ad.canShow()) {
                        // Showing the last entry sets refresh only when it also has the highest
                        // weight.
                        if (ad.hasHighestWeight() && i == ads.size() - 1) {
                            refresh = true;
                        }
                        ad.show(activity, id);
                        shown = true;
                        break;
                    }
                    // A skipped entry whose count is not full sets refresh, and so does reaching
                    // the last entry. With three entries where the first is count-full and skipped
                    // and the second shows, refresh stays false and nothing reloads.
                    if (!ad.isCountFull() || i == ads.size() - 1) {
                        refresh = true;
                    }
                }
            }
            // If nothing showed, the fallback tries any ready entry, ignoring canShow, before
            // using RewardedAdManager.
            if (!shown) {
                showPrimaryFallback(activity, id);
            }
            // The flag is cleared on every call, so refreshAds after a hide reloads only when this
            // call also reloaded.
            adsReady = false;
            if (refresh) {
                adsReady = true;
                // Reloads every entry, including the one just shown.
                for (int i = 0; i < ads.size(); i++) {
                    AdItem ad = ads.get(i);
                    ad.reload();
                }
            }
        } else {
            RewardedAdManager.getInstance().show(activity, id);
        }
    }

    /**
     * 播放二级广告
     */
    public void showSecondaryAds(final Activity activity, final String id) {
        // Mirrors showAds for the secondary list, with InterstitialAdManager as the external
        // handler.
        if (secondaryAds != null && secondaryAds.size() > 0) {
            boolean shown = false;
            // refresh 一旦置为 true 便不再复位
            boolean refresh = false;

            // Single-entry path: isReady alone decides, and refresh is set either way.
            if (secondaryAds.size() == 1) {
                AdEntry ad = secondaryAds.get(0);
                if (ad.isReady()) {
                    ad.show(activity, id);
                    shown = true;
                }
                refresh = true;
            } else {
                // First entry in order whose canShow is true wins; the weight and count checks
                // below set refresh as in showAds.
                for (int i = 0; i < secondaryAds.size(); i++) {
                    AdEntry ad = secondaryAds.get(i);
                    if (ad.canShow()) {
                        if (ad.hasHighestWeight() && i == secondaryAds.size() - 1) {
                            refresh = true;
                        }
                        ad.show(activity, id);
                        shown = true;
                        break;
                    }
                    if (!ad.isCountFull() || i == secondaryAds.size() - 1) {
                        refresh = true;
                    }
                }
            }
            // Tries any ready secondary entry, then InterstitialAdManager.
            if (!shown) {
                showSecondaryFallback(activity, id);
            }
            // Cleared on each call and set again only when this call reloads, gating
            // refreshSecondaryAds.
            secondaryReady = false;
            if (refresh) {
                secondaryReady = true;
                for (int i = 0; i < secondaryAds.size(); i++) {
                    AdEntry ad = secondaryAds.get(i);
                    ad.reload();
                }
            }
        } else {
            InterstitialAdManager.getInstance().show(activity, id);
        }
    }


    /**
     * 是否有广告播放
     */
    public boolean hasAd(String id) {
        // True when at least one entry is ready; id is passed on only when the list is empty and
        // RewardedAdManager answers.
        boolean hasAd = false;
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                AdItem ad = ads.get(i);
                if (ad.isReady() || hasAd) {
                    hasAd = true;
                }
            }
        } else {
            hasAd = RewardedAdManager.getInstance().isReady(id);
        }
        return hasAd;
    }

    /**
     * 是否有二级广告播放
     */
    public boolean hasSecondaryAd(String id) {
        // Same rule for the secondary list; id is used only for the InterstitialAdManager check on
        // an empty list.
        boolean hasAd = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (int i = 0; i < secondaryAds.size(); i++) {
                AdEntry ad = secondaryAds.get(i);
                if (ad.isReady() || hasAd) {
                    hasAd = true;
                }
            }
        } else {
            hasAd = InterstitialAdManager.getInstance().isReady(id);
        }
        return hasAd;
    }

    public AdEventListener getAdListener() {
        return adListener;
    }

    /**
     * Passing null silences forwarding; the internal listeners still refresh the primary list.
     */
    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public AdEntryListener getListener() {
        return listener;
    }

    /**
     * Secondary counterpart; completion refreshes still run when this is null.
     */
    public void setListener(AdEntryListener listener) {
        this.listener = listener;
    }

    /**
     * Loading runs only while the app reports itself in the foreground, as answered by
     * AppsFlyerAdUtils.
     */
    private boolean isSdkEnabled() {
        return AppsFlyerAdUtils.isAppInForeground();
    }

    /**
     * Second pass over the primary list that uses isReady instead of canShow; the first ready
     * entry in order is shown. With one entry this re-checks the same ad before falling through to
     * RewardedAdManager.
     */
    private void showPrimaryFallback(Activity activity, String id) {
        boolean secondaryShown = false;
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                AdItem ad = ads.get(i);
                if (ad.isReady()) {
                    ad.show(activity, id);
                    secondaryShown = true;
                    break;
                }
            }
        }
        if (!secondaryShown) {
            RewardedAdManager.getInstance().show(activity, id);
        }
    }

    /**
     * Secondary counterpart: shows the first ready entry in order, or lets InterstitialAdManager
     * handle the request.
     */
    private void showSecondaryFallback(Activity activity, String id) {
        boolean secondaryShown = false;
        if (secondaryAds != null && secondaryAds.size() > 0) {
            for (int i = 0; i < secondaryAds.size(); i++) {
                AdEntry ad = secondaryAds.get(i);
                if (ad.isReady()) {
                    ad.show(activity, id);
                    secondaryShown = true;
                    break;
                }
            }
        }
        if (!secondaryShown) {
            InterstitialAdManager.getInstance().show(activity, id);
        }
    }
}
