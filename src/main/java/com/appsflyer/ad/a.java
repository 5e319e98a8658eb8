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
import util.MainHandler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class a {
    private static String i = "";
    private static final a j;
    private int f;
    private int g;
    private Activity a_4 = null;
    private ViewGroup b = null;
    private Activity c = null;
    private AdEventListener d = null;
    private static AdViewWrapper k;
    private String e = "";
    private boolean h = false;

    static {
        i = StringDecoder.decode(new byte[] {}, "");
        j = new a();
    }

    private a() {}

    public static a b() {
        return j;
    }

    private boolean c() {
        return a_4 != null;
    }

    private void d() {

        if (TextUtils.isEmpty(e)) {
            android.util.Log.e(i, StringDecoder.decode(new byte[] {}, ""));
            return;
        }
        if (TextUtils.equals(e, StringDecoder.decode(new byte[] {}, ""))) {
            android.util.Log.e(i, StringDecoder.decode(new byte[] {}, ""));
            return;
        }

        if (a_4 == null || a_4.isFinishing()){
            android.util.Log.e(i, StringDecoder.decode(new byte[] {}, ""));
            return;
        }

        h = false;
        if (k != null) return;

        k = new AdViewWrapper(e, a_4);
        k.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (d != null) d.onAdLoaded("");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (d != null) d.onAdShow("");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (d != null) d.onAdHidden("");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (d != null) d.onAdClicked("");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                h = true;
                android.util.Log.e(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, "") + error.getAdLoadFailureInfo());
                if (d != null) d.onAdLoadFailed("");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        k.loadAd();
    }

    public a b(String id) {
        if (TextUtils.isEmpty(id)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }
        if (TextUtils.equals(id, e)) {
            StringDecoder.decode(new byte[] {}, "");
            return this;
        }
        e = id;
        StringDecoder.decode(new byte[] {}, "");
        if (k != null) {
            // the old unit's banner goes, so that the reload below creates the new unit's
            if (k.getAdView().getParent() != null) ((ViewGroup) k.getAdView().getParent()).removeView(k.getAdView());
            k = null;
        }
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                a();
            }
        });
        return this;
    }

    public void a(Activity activity, ViewGroup bannerContainer) {
        // a new Activity takes the banner off the old one's views, so that a show puts it in the new container
        if (k != null && c != activity && k.getAdView().getParent() != null) ((ViewGroup) k.getAdView().getParent()).removeView(k.getAdView());
        this.a_4 = activity;
        c = activity;
        b = bannerContainer;
        d();
        f = activity.getResources().getDisplayMetrics().widthPixels;
        g = (int) (f / 6.4f);
    }

    public void a(Activity activity, int bottomMargin) {
        if (h) {
            a();
            return;
        }
        if (activity == null || activity.isFinishing()) return;
        if (k == null) return;
        if (!c()) return;
        if (k.getAdView().getParent() != null) {
            if (c.hashCode() == activity.hashCode()) return;
            ((ViewGroup) k.getAdView().getParent()).removeView(k.getAdView());
        }

        if (b != null) {
            if (b instanceof FrameLayout) {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                        f,
                        g,
                        Gravity.BOTTOM);
                b.addView(k.getAdView(), p);
            } else if (b instanceof RelativeLayout) {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        f,
                        g);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                b.addView(k.getAdView(), p);
            } else {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                        f,
                        g);
                p.bottomMargin = 0;
                p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                a_4.addContentView(k.getAdView(), p);
            }
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    f,
                    g);
            layoutParams.bottomMargin = 0;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            activity.addContentView(k.getAdView(), layoutParams);
        }
        c = activity;

        k.show();
    }

    public void a() {

        if (k != null) k.reload();
        if (c()) {
            d();
        }
    }

    public a a(AdEventListener listener) {
        this.d = listener;
        return this;
    }

    public a a(String adUnitId) {
        this.e = adUnitId;
        return this;
    }
}
