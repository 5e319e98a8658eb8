/*
 * Forwards placement calls to SpinManager, PlacementManager and the two ads3 managers, and gates
 * some shows with two FrequencyCappers that loadConfig builds. The interstitial capper gates
 * showInterstitial and showRewardedAd. It is counted only when SpinManager reports an interactive
 * open through the callback addListeners installs. The native capper gates showNativeAd and is
 * counted right after the float is requested. Until loadConfig builds a capper its gate stays
 * open, and without addListeners no interstitial impression is counted and no purchase is
 * forwarded.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.callbacks.AdEventListener;
import app.ads.callbacks.SpinManager;
import ads3.AdManager;
import app.ads.internal.FrequencyCapper;
import cipher.StringDecoder;
import core.AdContext;
import tracking.PurchaseEvent;

public class AdFacade {
    private static final AdFacade instance = new AdFacade();
    private final String tag;
    /**
     * Null until loadConfig finds a matching entry; null means no cap.
     */
    private FrequencyCapper interstitial;
    private FrequencyCapper nativeAd;
    /**
     * Told by onEvent with the placement; while null, those events are dropped.
     */
    private PurchaseEvent listener;

    public AdFacade() {
        this.tag = StringDecoder.decode(new byte[]{}, "");
        this.interstitial = null;
        this.nativeAd = null;
        this.listener = null;
    }

    public static AdFacade getInstance() {
        return instance;
    }

    /**
     * This and the following placement calls each delegate to one PlacementManager or SpinManager
     * method and keep no state of their own.
     */
    public void trackImpression(String placement) {
        PlacementManager.getInstance().stopPlacement(placement);
    }

    public void trackClick(String placement) {
        PlacementManager.getInstance().refreshPlacement(placement);
    }

    public void setAdUnit(String placement) {
        SpinManager.getInstance().removeIcon(placement);
    }

    public boolean isReady(String placement) {
        return SpinManager.getInstance().isIconReady(placement);
    }

    public boolean isLoaded(String placement) {
        return SpinManager.getInstance().isInteractiveReady(placement);
    }

    /**
     * Only loads the SpinManager icon; putting it on screen is a separate showIcon call, such as
     * the one in showInterstitial.
     */
    public void showAd(String placement) {
        SpinManager.getInstance().loadIcon(placement);
    }

    public void hideAd(String placement) {
        SpinManager.getInstance().notifyPayout(placement);
    }

    /**
     * Checked only at the end of loadConfig.
     */
    private boolean isSdkReady() {
        return AdContext.isInitialized();
    }

    /**
     * Replaces any SpinManager callback set before. Only interactive opens and events act here;
     * the other callbacks are ignored.
     */
    public void addListeners() {
        SpinManager.getInstance().setCallback(new AdEventListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(com.spin.ok.gp.utils.Error error) {
            }

            @Override
            public void onIconLoadFailed(String placement, com.spin.ok.gp.utils.Error error) {
            }

            @Override
            public void onIconReady(String placement) {
            }

            @Override
            public void onIconShowFailed(String placement, com.spin.ok.gp.utils.Error error) {
            }

            @Override
            public void onIconClick(String placement) {
            }

            @Override
            public void onInteractiveOpenFailed(String placement, com.spin.ok.gp.utils.Error error) {
            }

            @Override
            public void onInteractiveOpen(String placement) {
                // Opens count against the interstitial cap; before loadConfig builds that capper
                // they are not counted.
                if (AdFacade.this.interstitial != null) {
                    AdFacade.this.interstitial.recordImpression();
                }
            }

            @Override
            public void onInteractiveClose(String placement) {
            }

            @Override
            public void onOfferWallOpen(String placement) {
            }

            @Override
            public void onOfferWallClose(String placement) {
            }

            @Override
            public void onOfferWallOpenFailed(String placement, com.spin.ok.gp.utils.Error error) {
            }

            @Override
            public void onEvent(String placement) {
                if (AdFacade.this.listener != null) {
                    AdFacade.this.listener.onPurchase(placement);
                }
            }
        });
    }

    public void showInterstitial(Activity activity, String placement, int width, int height, int x, int y) {
        // No capper yet means no limit. Showing counts nothing here; the interactive-open callback
        // does the counting.
        if (this.interstitial == null || this.interstitial.canShow()) {
            SpinManager.getInstance().showIcon(activity, placement, width, height, x, y);
        }
    }

    public void setListener(PurchaseEvent listener) {
        this.listener = listener;
    }

    /**
     * Each entry yields an ad code, an impression limit and a time window; -1 marks a value that
     * is absent or unparsable.
     */
    public void loadConfig(JSONArray config) {
        StringDecoder.decode(new byte[]{}, "");
        JSONObject item;
        String adCode;
        int impressionLimit;
        int timeWindow;
        // A null or empty array builds no capper but still reaches the reset below.
        if (config != null && config.length() > 0) {
            for (int i = 0; i < config.length(); i++) {
                item = config.optJSONObject(i);
                adCode = StringDecoder.decode(new byte[]{}, "");
                impressionLimit = -1;
                timeWindow = -1;
                try {
                    // A non-object entry is null here, so this read throws and the catch keeps the
                    // defaults.
                    Object objc = item.opt(StringDecoder.decode(new byte[]{}, ""));
                    if (objc != null) {
                        adCode = objc.toString();
                    }
                    Object objs = item.opt(StringDecoder.decode(new byte[]{}, ""));
                    if (objs != null) {
                        String value = objs.toString();
                        try {
                            // Parsed as a double first, so "3" and "3.0" both give 3, "2.9"
                            // truncates to 2, and text such as "x" gives -1.
                            impressionLimit = (int) Double.parseDouble(value);
                        } catch (Exception e) {
                            impressionLimit = -1;
                        }
                    }
                    Object objl = item.opt(StringDecoder.decode(new byte[]{}, ""));
                    if (objl != null) {
                        String value = objl.toString();
                        try {
                            timeWindow = (int) Double.parseDouble(value);
                        } catch (Exception e) {
                            timeWindow = -1;
                        }
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecoder.decode(new byte[]{(byte) 16, (byte) 82, (byte) 88, (byte) 88, (byte) 19}, ""));
                    stringBuilder.append(adCode);
                    stringBuilder.append(StringDecoder.decode(new byte[]{(byte) 18, (byte) 85, (byte) 90, (byte) 91, (byte) 19}, ""));
                    stringBuilder.append(impressionLimit);
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
                    stringBuilder.append(timeWindow);
                    stringBuilder.toString();
                } catch (Exception e) {
                    // A failing entry keeps the values read before the failure.
                }
                // A matching entry builds a fresh capper and drops the old one; if several entries
                // match, the last one wins.
                if (TextUtils.equals(adCode, StringDecoder.decode(new byte[]{}, ""))) {
                    this.interstitial = new FrequencyCapper(AdContext.getContext(), adCode);
                    this.interstitial.setImpressionLimit(impressionLimit);
                    this.interstitial.setTimeWindow(timeWindow);
                } else if (TextUtils.equals(adCode, StringDecoder.decode(new byte[]{}, ""))) {
                    this.nativeAd = new FrequencyCapper(AdContext.getContext(), adCode);
                    this.nativeAd.setImpressionLimit(impressionLimit);
                    this.nativeAd.setTimeWindow(timeWindow);
                }
            }
        }
        // Cappers are reset only once AdContext reports it is initialized; before that they keep
        // whatever state they had.
        if (isSdkReady()) {
            if (this.interstitial != null) {
                this.interstitial.reset();
            }
            if (this.nativeAd != null) {
                this.nativeAd.reset();
            }
        }
    }

    public void sendEvents(JSONArray events) {
        PlacementManager.getInstance().loadConfig(events);
    }

    /**
     * Passes forceUpdate through unchanged, whereas SplashAdUnit always passes false.
     */
    public void showBannerAd(Activity activity, String placement, int width, int height, int x, int y, boolean forceUpdate) {
        app.ads3.AdManager.getInstance().showInteractive(activity, placement, width, height, x, y, forceUpdate);
    }

    public void hideBannerAd(String placement) {
        app.ads3.AdManager.getInstance().hideInteractive(placement);
    }

    public void showRewardedAd(Activity activity, String placement) {
        // Uses the interstitial capper as its gate and counts nothing itself.
        if (this.interstitial == null || this.interstitial.canShow()) {
            SpinManager.getInstance().openSpinEntry(activity, placement);
        }
    }

    public void showNativeAd(Activity activity, String placement, int width, int height, int x, int y) {
        // Counted at once after the request, since no native show callback is listened for here.
        if (this.nativeAd == null || this.nativeAd.canShow()) {
            AdManager.getInstance().showFloatAd(activity, placement, width, height, x, y);
            if (this.nativeAd != null) {
                this.nativeAd.recordImpression();
            }
        }
    }

    public void hideNativeAd(String placement) {
        AdManager.getInstance().hideFloatAd(placement);
    }

    public void showIcon(Activity activity, String placement, int width, int height, int x, int y) {
        // Goes through PlacementManager's own show path, not through a capper held here.
        PlacementManager.getInstance().showAd(activity, placement, width, height, x, y);
    }

    public void onPlacementReady(String placement) {
    }

    public void onBannerReady(Activity activity, String placement, int x, int y, int width, int height) {
    }
}
