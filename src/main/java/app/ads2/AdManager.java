/*
 * Mediates rewarded ads across a list of adapter objects kept in config order, and that order sets
 * their priority. A config array, given as JSON or as a list of maps, becomes adapters that each
 * get a percent and a count. Each adapter is loaded only when AdContext reports ads enabled, and
 * an empty or failing config yields one default FenreriaRewardAd instead. isReady and show scan
 * the list in order and hand off to app.ads3.AdManager when it is empty. Every adapter reports to
 * one shared inner listener, which forwards events to the caller's listener and, when an ad is
 * hidden, reloads all adapters if the last show asked for it.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.rewardads.FenreriaRewardAd;
import app.rewardads.BaiduRewardAd;
import app.rewardads.RadRewardAd;
import adcore.AdEventListener;
import adcore.AdItem;
import core.AdContext;
import Strings.StringDecoder;

public class AdManager {
    private final String tag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Single listener shared by every adapter this class creates; it is built once in the
     * constructor, so adapters from resetAds and both load methods all route through the same
     * forwarding and reload logic.
     */
    private AdEventListener innerListener = null;

    /**
     * Caller's listener; it may be null, in which case forwarding is skipped and only the reload
     * step in onAdHidden still runs.
     */
    private AdEventListener listener = null;

    /**
     * Adapters in the order the config listed them, which is the priority show uses; it is
     * assigned only in the constructor, so it is never null afterwards.
     */
    private List<AdItem> adItems = null;

    /**
     * Set by show when a reload was needed and cleared at the start of every show; while it stays
     * set, each onAdHidden reloads all adapters again, not just the first time.
     */
    private boolean pendingReload = false;

    private boolean isEnabled() {
        return AdContext.isEnabled();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private AdManager() {
        adItems = new ArrayList<>();

        innerListener = new AdEventListener() {
            @Override
            public void onAdLoaded(AdItem item) {
                if (getListener() != null) {
                    getListener().onAdLoaded(item);
                }
            }

            @Override
            public void onAdShow(AdItem item) {
                if (getListener() != null) {
                    getListener().onAdShow(item);
                }
            }

            @Override
            public void onAdRewarded(AdItem item) {
                if (getListener() != null) {
                    getListener().onAdRewarded(item);
                }
            }

            @Override
            public void onAdClicked(AdItem item) {
                if (getListener() != null) {
                    getListener().onAdClicked(item);
                }
            }

            @Override
            public void onAdHidden(AdItem item) {
                if (getListener() != null) {
                    getListener().onAdHidden(item);
                }

                // Runs after forwarding, so the caller sees the hide before the adapters start
                // loading again.
                reloadIfPending();
            }
        };
    }

    /**
     * Reloads every adapter, not only the one that was hidden, and leaves pendingReload set for
     * later hides.
     */
    private void reloadIfPending() {
        if (pendingReload) {
            if (adItems != null && adItems.size() > 0) {
                for (int i = 0; i < adItems.size(); i++) {
                    adItems.get(i).reload();
                }
            }
        }
    }

    private static AdManager instance;

    /**
     * Creates the instance on first call with an empty list, so isReady and show hand off to
     * app.ads3.AdManager until a config is loaded or resetAds runs.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Replaces the list with one default adapter wired to the inner listener; unlike the load
     * methods it never calls load, so that adapter starts unloaded.
     */
    public void resetAds() {
        adItems.clear();

        AdItem defaultItem = new FenreriaRewardAd(AdContext.getContext(),
                StringDecoder.decode(new byte[]{}, "")
        );
        defaultItem.setListener(innerListener);
        adItems.add(defaultItem);
    }

    public void setListener(AdEventListener value) {
        listener = value;
    }

    public AdEventListener getListener() {
        return listener;
    }

    /**
     * Rebuilds the list from a JSON array whose entries each give a type, a percent and a count,
     * then loads the adapters. A null or empty array, or an exception outside the per-entry
     * parsing, leaves only the default adapter and discards any adapters already built in this
     * call.
     */
    public void loadFromJson(JSONArray items) {
        String netName = StringDecoder.decode(new byte[]{}, "");

        try {
            if (items != null && items.length() > 0) {
                adItems.clear();

                for (int i = 0; i < items.length(); i++) {
                    // optJSONObject gives null for a non-object element; the opt call below then
                    // throws, the inner catch swallows it, and the entry keeps the default type
                    // with percent and count at -1.
                    JSONObject node = items.optJSONObject(i);

                    String mediaType = StringDecoder.decode(new byte[]{}, "");
                    // -1 marks a value that is missing or not a number.
                    int percent = -1;
                    int count = -1;

                    try {
                        Object value = node.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (value != null) {
                            mediaType = value.toString();
                        }

                        value = node.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (value != null) {
                            String text = value.toString();
                            try {
                                // Parsing through double accepts decimals and truncates toward
                                // zero: "12.7" gives 12, "-0.5" gives 0, "1e20" saturates to
                                // 2147483647 and "NaN" gives 0.
                                percent = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                // 无法解析时保留 -1
                            }
                        }
                        value = node.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (value != null) {
                            String text = value.toString();
                            try {
                                count = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                // 无法解析时保留 -1
                            }
                        }

                        netName = StringDecoder.decode(new byte[]{}, "") + mediaType
                                + StringDecoder.decode(new byte[]{}, "") + percent
                                + StringDecoder.decode(new byte[]{}, "") + count;
                    } catch (Exception e) {
                    }

                    // The first matching type wins and continue skips the other checks; an entry
                    // matching no type adds nothing, so an array of only unknown types leaves the
                    // list empty and later calls hand off to app.ads3.AdManager.
                    if (TextUtils.equals(mediaType, StringDecoder.decode(new byte[]{}, ""))) {
                        FenreriaRewardAd adapter = new FenreriaRewardAd(AdContext.getContext(), mediaType);
                        adapter.setPercent(percent);
                        adapter.setCount(count);
                        adapter.setListener(innerListener);

                        adItems.add(adapter);
                        continue;
                    }

                    if (TextUtils.equals(mediaType, StringDecoder.decode(new byte[]{}, ""))) {
                        RadRewardAd adapter = new RadRewardAd(AdContext.getContext(), mediaType);
                        adapter.setPercent(percent);
                        adapter.setCount(count);
                        adapter.setListener(innerListener);

                        adItems.add(adapter);
                        continue;
                    }

                    if (TextUtils.equals(mediaType, StringDecoder.decode(new byte[]{}, ""))) {
                        BaiduRewardAd adapter = new BaiduRewardAd(AdContext.getContext(), mediaType);
                        adapter.setPercent(percent);
                        adapter.setCount(count);
                        adapter.setListener(innerListener);

                        adItems.add(adapter);
                        continue;
                    }

                    // 其他未知类型，直接忽略
                }
            } else {
                adItems.clear();

                FenreriaRewardAd defaultItem = new FenreriaRewardAd(AdContext.getContext(),
                        StringDecoder.decode(new byte[]{}, "")
                );
                defaultItem.setListener(innerListener);
                adItems.add(defaultItem);
            }
        } catch (Exception e) {
            adItems.clear();

            AdItem defaultItem = new FenreriaRewardAd(AdContext.getContext(),
                    StringDecoder.decode(new byte[]{}, "")
            );
            defaultItem.setListener(innerListener);
            adItems.add(defaultItem);
        }

        // Loading waits until the list is final, so adapters from an aborted parse are never
        // loaded; with ads disabled the adapters are built but not loaded here.
        if (isEnabled() && (adItems != null && adItems.size() > 0)) {
            for (int i = 0; i < adItems.size(); i++) {
                adItems.get(i).load();
            }
        }
    }

    /**
     * Same rebuild as loadFromJson over a list of maps, with the same order, -1 defaults and
     * fallback to the default adapter; a null map makes get throw inside the inner try, so that
     * entry keeps the default type.
     */
    public void loadFromMaps(List<Map<String, Object>> items) {
        String netName = StringDecoder.decode(new byte[]{}, "");

        try {
            if (items != null && items.size() > 0) {
                adItems.clear();

                for (int i = 0; i < items.size(); i++) {
                    Map<String, Object> node = items.get(i);

                    String mediaType = StringDecoder.decode(new byte[]{}, "");
                    int percent = -1;
                    int count = -1;

                    try {
                        Object value = node.get(StringDecoder.decode(new byte[]{}, ""));
                        // The type is cast, not converted: a non-String value throws
                        // ClassCastException, which the inner catch swallows before percent and
                        // count are read, so the entry keeps the default type and both stay -1; a
                        // missing key sets the type to null.
                        mediaType = (String) value;

                        value = node.get(StringDecoder.decode(new byte[]{}, ""));
                        if (value != null) {
                            String text = value.toString();
                            try {
                                percent = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                // 无法解析时保留 -1
                            }
                        }

                        value = node.get(StringDecoder.decode(new byte[]{}, ""));
                        if (value != null) {
                            String text = value.toString();
                            try {
                                count = (int) Double.parseDouble(text);
                            } catch (Exception e) {
                                // 无法解析时保留 -1
                            }
                        }

                        netName = StringDecoder.decode(new byte[]{}, "") + mediaType
                                + StringDecoder.decode(new byte[]{}, "") + percent
                                + StringDecoder.decode(new byte[]{}, "") + count;
                    } catch (Exception e) {
                    }

                    if (TextUtils.equals(mediaType, StringDecoder.decode(new byte[]{}, ""))) {
                        FenreriaRewardAd adapter = new FenreriaRewardAd(
                                AdContext.getContext(),
                                mediaType
                        );
                        adapter.setPercent(percent);
                        adapter.setCount(count);
                        adapter.setListener(innerListener);

                        adItems.add(adapter);
                        continue;
                    }

                    if (TextUtils.equals(mediaType, StringDecoder.decode(new byte[]{}, ""))) {
                        RadRewardAd adapter = new RadRewardAd(
                                AdContext.getContext(),
                                mediaType
                        );
                        adapter.setPercent(percent);
                        adapter.setCount(count);
                        adapter.setListener(innerListener);

                        adItems.add(adapter);
                        continue;
                    }

                    if (TextUtils.equals(mediaType, StringDecoder.decode(new byte[]{}, ""))) {
                        BaiduRewardAd adapter = new BaiduRewardAd(
                                AdContext.getContext(),
                                mediaType
                        );
                        adapter.setPercent(percent);
                        adapter.setCount(count);
                        adapter.setListener(innerListener);

                        adItems.add(adapter);
                        continue;
                    }

                    // 其他未知类型，直接忽略
                }
            } else {
                adItems.clear();

                AdItem defaultItem = new FenreriaRewardAd(
                        AdContext.getContext(),
                        StringDecoder.decode(new byte[]{}, "")
                );
                defaultItem.setListener(innerListener);
                adItems.add(defaultItem);
            }
        } catch (Exception e) {
            adItems.clear();

            AdItem defaultItem = new FenreriaRewardAd(
                    AdContext.getContext(),
                    StringDecoder.decode(new byte[]{}, "")
            );
            defaultItem.setListener(innerListener);
            adItems.add(defaultItem);
        }

        if (isEnabled() && (adItems != null && adItems.size() > 0)) {
            for (int i = 0; i < adItems.size(); i++) {
                adItems.get(i).load();
            }
        }
    }

    /**
     * Returns true at the first adapter that reports ready, in list order; with an empty list it
     * returns whatever app.ads3.AdManager.requestRewarded returns.
     */
    public boolean isReady(String placementKey) {
        if (adItems == null || adItems.size() <= 0) {
            return app.ads3.AdManager.getInstance()
                    .requestRewarded();
        }

        boolean isPlacementReady = false;
        for (int i = 0; i < adItems.size(); i++) {
            isPlacementReady = adItems.get(i).isReady();
            if (isPlacementReady) {
                break;
            }
        }

        return isPlacementReady;
    }

    /**
     * Shows the first adapter in list order whose canShow is true, then decides whether all
     * adapters reload; with an empty list it calls app.ads3.AdManager.showRewarded and changes no
     * state here.
     */
    public void show(Activity context, String placementKey) {
        if (adItems == null || adItems.size() <= 0) {
            app.ads3.AdManager.getInstance()
                    .showRewarded();
            return;
        }

        boolean isHandled = false;
        boolean needReload = false;

        int adCount = adItems.size();
        AdItem item;
        for (int i = 0; i < adCount; i++) {
            item = adItems.get(i);
            if (item.canShow()) {
                // A shown adapter forces a reload only when it both has the highest weight and is
                // the last in the list.
                if (item.hasHighestWeight()) {
                    if (i == adCount - 1) {
                        needReload = true;
                    }
                }

                item.show(context, placementKey);
                isHandled = true;

                break;
            }

            // A skipped adapter forces a reload when its count is not full, or when it is the
            // last, meaning nothing was shown. With three adapters, if the first is skipped with
            // its count full and the second shows, there is no reload; if the first's count were
            // not full, the reload would follow the second's show.
            if (!item.isCountFull() || i == adCount - 1) {
                needReload = true;
            }
        }

        if (!isHandled) {
            String unknownNetName = StringDecoder.decode(new byte[]{}, "");
        }

        // Cleared first so a show that needs no reload also stops the reloads later onAdHidden
        // calls would trigger.
        pendingReload = false;
        if (needReload) {
            pendingReload = true;

            // Every adapter reloads now and is marked reload requested; pendingReload then repeats
            // the reload on each later hide.
            for (int i = 0; i < adItems.size(); i++) {
                adItems.get(i).reload();
                adItems.get(i).setReloadRequested(true);
            }
        }
    }
}
