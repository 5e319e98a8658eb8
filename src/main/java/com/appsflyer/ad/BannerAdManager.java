/*
 * A singleton that owns one banner view (the static bannerAd) and places it at the bottom of the
 * current Activity. The order it needs is setAdUnitId or updateAdUnitId, then attach, which
 * records the Activity and container and creates and loads the banner, then show, which puts the
 * view into that container. Load results reach the single AdEventListener. A failed load sets
 * loadFailed, and the next show calls reload instead of showing. updateAdUnitId posts its reload
 * to AppHub's Handler rather than running it inline.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ads.AdViewWrapper;
import decoder.StringDecoder;
import com.appsflyer.AppHub;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class BannerAdManager {
    private static String TAG = "";
    private static final BannerAdManager INSTANCE;
    /**
     * Banner size in pixels, set by attach: full screen width, and height width/6.4, e.g. 1080
     * wide gives 168 high (1080/6.4 = 168.75, truncated by the int cast).
     */
    private int bannerWidth;
    private int bannerHeight;
    /**
     * attachedActivity is the Activity that loads are made for. lastActivity is the one the view
     * was last placed in, which show compares against to skip re-adding.
     */
    private Activity attachedActivity = null;
    private ViewGroup container = null;
    private Activity lastActivity = null;
    private AdEventListener listener = null;
    /**
     * Static, so the one banner outlives Activities; it is made once per ad unit and set back to
     * null only by updateAdUnitId.
     */
    private static AdViewWrapper bannerAd;
    private String adUnitId = "";
    /**
     * Set by the load-failure callback and cleared once loadAd passes its checks; while it is set,
     * show reloads instead of showing.
     */
    private boolean loadFailed = false;

    static {
        TAG = StringDecoder.decode(new byte[] {}, "");
        INSTANCE = new BannerAdManager();
    }

    private BannerAdManager() {}

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    private boolean hasActivity() {
        return attachedActivity != null;
    }

    /**
     * Creates and loads the banner only when an ad unit id is set, differs from one fixed decoded
     * value, and the attached Activity is alive and not finishing; a failed check only logs. When
     * a banner already exists it returns after clearing loadFailed, so it never makes a second
     * one.
     */
    private void loadAd() {

        if (TextUtils.isEmpty(adUnitId)) {
            android.util.Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        }
        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[] {}, ""))) {
            android.util.Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        }

        if (attachedActivity == null || attachedActivity.isFinishing()){
            android.util.Log.e(TAG, StringDecoder.decode(new byte[] {}, ""));
            return;
        }

        // Cleared before the early return below, so when reload calls this after bannerAd.reload,
        // the failure state is reset even though no new banner is made.
        loadFailed = false;
        if (bannerAd != null) return;

        // The view is created for attachedActivity; later Activities reuse it by moving the same
        // view, not by creating another.
        bannerAd = new AdViewWrapper(adUnitId, attachedActivity);
        bannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Each callback reaches the listener only when one is set; events that arrive
                // before setListener are dropped.
                if (listener != null) listener.onAdLoaded("");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) listener.onAdShow("");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) listener.onAdHidden("");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) listener.onAdClicked("");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // The flag is set before the listener is told, so a listener that calls show from
                // onAdLoadFailed gets a reload rather than a show.
                loadFailed = true;
                android.util.Log.e(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + error.getAdLoadFailureInfo());
                if (listener != null) listener.onAdLoadFailed("");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        bannerAd.loadAd();
    }

    /**
     * Null, empty or unchanged ids are ignored. A new id is stored, the old banner leaves its
     * parent and is dropped, and reload is posted. The new banner is therefore created after this
     * call returns, and only if an Activity is attached by then.
     */
    public BannerAdManager updateAdUnitId(String id) {
        if (TextUtils.isEmpty(id)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }
        if (TextUtils.equals(id, adUnitId)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }
        adUnitId = id;
        StringDecoder.decode(new byte[] {}, "");
        if (bannerAd != null) {
            // the old unit's banner goes, so that the reload below creates the new unit's
            if (bannerAd.getAdView().getParent() != null) ((ViewGroup) bannerAd.getAdView().getParent()).removeView(bannerAd.getAdView());
            bannerAd = null;
        }
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
        return this;
    }

    /**
     * Has to come before show, which needs the Activity set here and the size computed here.
     * loadAd runs before the size is computed, which is fine because loading does not use the
     * size.
     */
    public void attach(Activity activity, ViewGroup bannerContainer) {
        // a new Activity takes the banner off the old one's views, so that a show puts it in the new container
        if (bannerAd != null && lastActivity != activity && bannerAd.getAdView().getParent() != null) ((ViewGroup) bannerAd.getAdView().getParent()).removeView(bannerAd.getAdView());
        this.attachedActivity = activity;
        lastActivity = activity;
        container = bannerContainer;
        loadAd();
        bannerWidth = activity.getResources().getDisplayMetrics().widthPixels;
        bannerHeight = (int) (bannerWidth / 6.4f);
    }

    /**
     * A pending failure wins over every other check, even a null or finishing activity: it
     * triggers reload and shows nothing this time. Otherwise the view is moved into the target
     * only when it is not already placed for the same Activity.
     */
    public void show(Activity activity, int bottomMargin) {
        if (loadFailed) {
            reload();
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        if (bannerAd == null) return;
        if (!hasActivity()) return;
        if (bannerAd.getAdView().getParent() != null) {
            // Activities are compared by hashCode. When they match, the view stays where it is, so
            // a second show for one Activity adds nothing.
            if (lastActivity.hashCode() == activity.hashCode()) return;
            ((ViewGroup) bannerAd.getAdView().getParent()).removeView(bannerAd.getAdView());
        }

        // FrameLayout and RelativeLayout containers get the banner pinned to the bottom at the
        // size from attach. A container of any other type adds it at bottom center as extra
        // content of attachedActivity. With no container, it goes at bottom center into the given
        // activity.
        if (container != null) {
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                        bannerWidth,
                        bannerHeight,
                        Gravity.BOTTOM);
                container.addView(bannerAd.getAdView(), p);
            } else if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        bannerWidth,
                        bannerHeight);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(bannerAd.getAdView(), p);
            } else {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                        bannerWidth,
                        bannerHeight);
                p.bottomMargin = 0;
                p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                attachedActivity.addContentView(bannerAd.getAdView(), p);
            }
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    bannerWidth,
                    bannerHeight);
            layoutParams.bottomMargin = 0;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            activity.addContentView(bannerAd.getAdView(), layoutParams);
        }
        // Recorded so that a later show for this same Activity returns early.
        lastActivity = activity;

        bannerAd.show();
    }

    /**
     * Asks an existing banner for a new ad, then runs loadAd when an Activity is attached. That
     * clears loadFailed and, if there was no banner (e.g. after updateAdUnitId), creates and loads
     * one.
     */
    public void reload() {

        if (bannerAd != null) bannerAd.reload();
        if (hasActivity()) {
            loadAd();
        }
    }

    public BannerAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike updateAdUnitId, this only stores the id, with no checks, no teardown and no reload,
     * so it takes effect at the next loadAd.
     */
    public BannerAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }
}
