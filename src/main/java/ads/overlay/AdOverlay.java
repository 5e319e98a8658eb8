/*
 * Places an ad banner over an activity and turns its clicks and web overlay events into AdManager
 * reports. show adds a transparent full-screen FrameLayout to the activity content once, builds
 * the banner once from adConfig, then either moves it or adds it at the given size. handleClick
 * branches on adConfig.type to open a link, a deep link, or an H5Overlay looked up by ad id. The
 * shared listener maps overlay callbacks to shown and rewarded reports. dismiss removes the
 * banner, container and overlay and nulls them so the next show rebuilds everything.
 */
package ads.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.AppHelper;
import strings.StringDecoder;

public class AdOverlay {
    private final String logTag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Package-private and set to null by dismiss; show recreates it only while it is null.
     */
    AdBannerView adView;
    private Activity activity;
    FrameLayout container;
    H5Overlay overlay;
    AdConfig adConfig;
    FrequencyCap session;

    /**
     * Shared by every overlay this object attaches to, so all callbacks land on this instance.
     */
    private final H5Overlay.OverlayListener listener = new H5Overlay.OverlayListener() {

        @Override
        public void onLoaded() {
            // H5Overlay fires onLoaded when its view is closed, so clearing the listener here
            // stops further callbacks until handleClick sets it again.
            overlay.setListener(null);

        }

        @Override
        public void onClosed() {
            onAdShown();
        }

        @Override
        public void onReward() {
            onRewarded();
        }
    };

    public void show(Activity activity, int width, int height, int xc, int yc) {
        String info = StringDecoder.decode(new byte[]{}, "") + width + StringDecoder.decode(new byte[]{}, "") + height
                + StringDecoder.decode(new byte[]{}, "") + xc + StringDecoder.decode(new byte[]{}, "") + yc;
        // A finishing previous activity has its views torn down first, so the container and banner
        // are rebuilt on the new activity.
        if (this.activity != null && this.activity.isFinishing()) {
            String logMsg = StringDecoder.decode(new byte[]{}, "");
            dismiss();
        }
        this.activity = activity;
        // The container is added to the activity content only once and reused by later calls.
        if (container == null) {
            String logMsg = StringDecoder.decode(new byte[]{}, "");
            try {
                this.container = new FrameLayout(this.activity);
                this.container.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(container, params);
            } catch (Exception e) {
                String exceptionMsg = StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }
        // The banner is built once, so its inner layout keeps the first width and height even if
        // later calls pass other sizes.
        if (adView == null) {
            adView = new AdBannerView(activity, adConfig, width, height);
        }

        // Already attached: the banner is only moved to (xc, yc), and close is not called again.
        if (adView.getParent() != null) {
            String logMsg = StringDecoder.decode(new byte[]{}, "");
            adView.setX(xc);
            adView.setY(yc);
        } else {
            String logMsg = StringDecoder.decode(new byte[]{}, "");
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                adView.setX(xc);
                adView.setY(yc);
                container.addView(adView, params);
                // Runs only on the attach path, so each attach records one show on the session cap
                // and one load report.
                this.close();
            } catch (Exception e) {
                String exceptionMsg = StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }
        // The click listener is set again on every show call, replacing the previous one.
        adView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    public void onRewarded() {
        AdManager.getInstance().reportImpression(this);
    }

    /**
     * Records a show on the frequency cap when one is set, then reports a load.
     */
    public void close() {
        if (session != null)
            session.recordShow();

        AdManager.getInstance().reportLoad(this);
    }

    public void onAdShown() {
        AdManager.getInstance().reportShown(this);
    }

    public void showWebView() {
        if (overlay != null) {
            overlay.show();
        }
    }

    /**
     * Order is banner, then container, then overlay; each exception is caught so a failure in one
     * step does not stop the others.
     */
    public void dismiss() {
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup) this.adView.getParent()).removeView(this.adView);
                }
                adView = null;
            } catch (Exception e) {
                String exceptionMsg = StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        if (container != null) {
            try {
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                container = null;
            } catch (Exception e) {
                String exceptionMsg = StringDecoder.decode(new byte[]{}, "");
                e.printStackTrace();
            }
        }
        releaseWebView();
    }

    public void releaseWebView() {
        if (this.overlay != null) {
            this.overlay.destroy();
            this.overlay = null;
        }
    }

    public void hideWebView() {
        if (overlay != null) {
            overlay.hide();
        }
    }

    public void handleClick() {
        if (adConfig == null) {
            String logMsg = StringDecoder.decode(new byte[]{}, "");
            return;
        }
        // Clicks are ignored without a config or with a missing or finishing activity, and then no
        // click is reported.
        if (this.activity == null || this.activity.isFinishing()) {
            String logMsg = StringDecoder.decode(new byte[]{}, "");
            return;
        }
        // Three type branches, each compared with TextUtils.equals against a decoded string; any
        // other type falls through to the click report.
        if (TextUtils.equals(adConfig.type, StringDecoder.decode(new byte[]{}, ""))) {

            // In this branch the extra field holds the link target.
            if (!TextUtils.isEmpty(adConfig.extra)) {
                AppHelper.openLink(activity, adConfig.extra);
            }
        } else if (TextUtils.equals(adConfig.type, StringDecoder.decode(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(adConfig.url)) {
                AppHelper.openDeepLink(activity, adConfig.url, adConfig.extra);
            }
        } else if (TextUtils.equals(adConfig.type, StringDecoder.decode(new byte[]{}, ""))) {
            // First click: fetch the overlay from AdManager's tasks by ad id, attach the listener,
            // add its view to the content if it has no parent, then start its countdown through
            // pause; later clicks call show, which reloads it.
            if (overlay == null) {
                overlay = AdManager.getInstance().getTasks().get(adConfig.adId);

                if (overlay != null) {

                    overlay.setListener(listener);

                    LinearLayout layout = overlay.getWebView();
                    if (layout != null && layout.getParent() == null) {
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        this.activity.addContentView(layout, params);
                        overlay.pause();
                    }
                }
            } else {
                overlay.show();
                if (overlay.getWebView() != null) {
                    overlay.setListener(listener);
                }
            }

        }
        // Reached for every click that passes both guards, including when the overlay lookup
        // returns null.
        AdManager.getInstance().reportClick(this);
    }
}
