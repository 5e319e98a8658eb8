/*
 * Runs the same list-based mediation as the rewarded AdManager for interstitial entries. A config
 * array becomes entries of two interaction-ad classes, kept in config order and loaded when
 * AdContext reports ads enabled, with one default SpinInteractionAd when the config is empty or
 * parsing fails. isReady and show pick the first ready or showable entry and fall back to
 * SpinManager when the list is empty. Events from every entry pass through one inner listener to
 * the caller's listener, and here onAdCompleted, not a hide event, triggers the reload of all
 * entries after a show that asked for it.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import adcore.AdEntry;
import adcore.AdEntryListener;
import core.AdContext;
import Strings.StringDecoder;
import app.rewardads.BaiduInteractionAd;
import app.rewardads.SpinInteractionAd;
import app.ads.callbacks.SpinManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialAdManager {
    private final String tag = StringDecoder.decode(new byte[]{}, "");
    private AdEntryListener innerListener = null;

    private AdEntryListener listener = null;

    private List<AdEntry> adItems = null;

    private boolean pendingReload = false;

    private boolean isEnabled() {
        return AdContext.isEnabled();
    }

    private InterstitialAdManager() {
        adItems = new ArrayList<>();

        // Shared by all entries built here; it forwards four callbacks and adds the reload step
        // only to onAdCompleted.
        innerListener = new AdEntryListener() {
            @Override
            public void onAdCompleted(AdEntry entry) {
                if (getListener() != null) {
                    getListener().onAdCompleted(entry);
                }

                // Runs after forwarding, so the caller handles completion before entries reload;
                // it repeats on every completion until the next show clears pendingReload.
                reloadIfPending();
            }

            @Override
            public void onAdLoaded(AdEntry entry) {
                if (getListener() != null) {
                    getListener().onAdLoaded(entry);
                }
            }

            @Override
            public void onAdShown(AdEntry entry) {
                if (getListener() != null) {
                    getListener().onAdShown(entry);
                }
            }

            @Override
            public void onAdClicked(AdEntry entry) {
                if (getListener() != null) {
                    getListener().onAdClicked(entry);
                }
            }
        };
    }

    /**
     * Created on first call with an empty list, so until a config is loaded or resetAds runs,
     * isReady and show go to SpinManager.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }

        return instance;
    }

    private void reloadIfPending() {
        if (pendingReload) {
            if (adItems != null && adItems.size() > 0) {
                for (int i = 0; i < adItems.size(); i++) {
                    adItems.get(i).reload();
                }
            }
        }
    }

    private static InterstitialAdManager instance;

    public AdEntryListener getListener() {
        return listener;
    }

    /**
     * Leaves a single default entry and never calls load on it.
     */
    public void resetAds() {
        adItems.clear();

        AdEntry defaultEntry = new SpinInteractionAd(AdContext.getContext(),
                StringDecoder.decode(new byte[]{}, "")
        );
        defaultEntry.setListener(innerListener);
        adItems.add(defaultEntry);
    }

    public void setListener(AdEntryListener value) {
        listener = value;
    }

    /**
     * Builds the list from JSON entries giving a type, a percent and a count, but recognises only
     * two types; others are skipped, which can leave the list empty. A null or empty array, or an
     * exception outside the inner try, leaves only the default entry.
     */
    public void loadFromJson(JSONArray items) {
        String netName = StringDecoder.decode(new byte[]{}, "");

        try {
            if (items != null && items.length() > 0) {
                adItems.clear();

                for (int i = 0; i < items.length(); i++) {
                    JSONObject node = items.optJSONObject(i);

                    String mediaType = StringDecoder.decode(new byte[]{}, "");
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
                                // A non-numeric value keeps -1; a decimal such as "3.9" truncates
                                // to 3.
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

                    if (TextUtils.equals(mediaType, StringDecoder.decode(new byte[]{}, ""))) {
                        SpinInteractionAd adapter =
                                new SpinInteractionAd(AdContext.getContext(), mediaType);
                        adapter.setPercent(percent);
                        adapter.setCount(count);
                        adapter.setListener(innerListener);

                        adItems.add(adapter);
                        continue;
                    }

                    if (TextUtils.equals(mediaType, StringDecoder.decode(new byte[]{}, ""))) {
                        BaiduInteractionAd adapter = new BaiduInteractionAd(AdContext.getContext(), mediaType);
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

                AdEntry defaultEntry = new SpinInteractionAd(AdContext.getContext(),
                        StringDecoder.decode(new byte[]{}, "")
                );
                defaultEntry.setListener(innerListener);
                adItems.add(defaultEntry);
            }
        } catch (Exception e) {
            adItems.clear();

            AdEntry defaultEntry = new SpinInteractionAd(AdContext.getContext(),
                    StringDecoder.decode(new byte[]{}, "")
            );
            defaultEntry.setListener(innerListener);
            adItems.add(defaultEntry);
        }

        // Entries are loaded only when ads are enabled and only after the list is final.
        if (isEnabled() && (adItems != null && adItems.size() > 0)) {
            for (int i = 0; i < adItems.size(); i++) {
                adItems.get(i).load();
            }
        }
    }

    /**
     * True at the first entry that reports ready, in list order; an empty list defers to
     * SpinManager.isPlacementReady.
     */
    public boolean isReady(String placementKey) {
        if (adItems == null || adItems.size() <= 0) {
            return SpinManager.getInstance().isPlacementReady();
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
     * Shows the first entry whose canShow is true; an empty list opens SpinManager's interactive
     * ad and returns without touching pendingReload.
     */
    public void show(Activity context, String placementKey) {
        if (adItems == null || adItems.size() <= 0) {
            SpinManager.getInstance().openInteractive();
            return;
        }

        boolean isHandled = false;
        boolean needReload = false;

        int adCount = adItems.size();
        AdEntry item;
        for (int i = 0; i < adCount; i++) {
            item = adItems.get(i);
            if (item.canShow()) {
                if (item.hasHighestWeight()) {
                    if (i == adCount - 1) {
                        needReload = true;
                    }
                }

                item.show(context, placementKey);
                isHandled = true;

                break;
            }

            // Skipped entries ask for a reload when their count is not full or when the last entry
            // also cannot show; with two entries that both cannot show, the second sets needReload
            // even if its count is full.
            if (!item.isCountFull() || i == adCount - 1) {
                needReload = true;
            }
        }

        if (!isHandled) {
            String unknownNetName = StringDecoder.decode(new byte[]{}, "");
        }

        // Cleared before the check, so each show sets the reload state afresh.
        pendingReload = false;
        if (needReload) {
            pendingReload = true;

            // Reloads every entry and marks it reload requested; pendingReload then repeats the
            // reload on each onAdCompleted.
            for (int i = 0; i < adItems.size(); i++) {
                adItems.get(i).reload();
                adItems.get(i).setReloadRequested(true);
            }
        }
    }
}
