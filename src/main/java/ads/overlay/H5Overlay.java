/*
 * Wraps a RewardView and relays its callbacks to one replaceable OverlayListener: close detaches
 * the view, stops its timer and fires onLoaded; collect fires onClosed; reward fires onReward. The
 * activity is held weakly, so show re-adds the view to the content only while that activity is
 * still reachable. show makes the view visible, reloads and resets it; hide makes it invisible and
 * stops its timer; pause starts its countdown. After destroy the view reference is null, so show,
 * pause and hide then do nothing.
 */
package ads.overlay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class H5Overlay {

    private OverlayListener listener;
    /**
     * Held weakly so this object does not keep the activity alive; show checks get() for null
     * before using it.
     */
    private WeakReference<Activity> activityRef;

    private RewardView webView;

    public H5Overlay(Activity activity, AdConfig config) {
        if (webView == null) {
            activityRef = new WeakReference<Activity>(activity);

            webView = new RewardView(activity, config);
            webView.setH5Listener(new RewardView.RewardListener() {

                @Override
                public void onClose() {
                    closeH5();
                }

                @Override
                public void onCollect() {
                    notifyClosed();
                }

                @Override
                public void onReward() {
                    notifyReward();
                }
            });
        }
    }

    private void notifyClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    private void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    /**
     * Removes the view from whatever parent holds it and stops its timer, then fires onLoaded even
     * when the view was already null.
     */
    private void closeH5() {
        LinearLayout webView = this.webView;
        if (webView != null) {
            try {
                if (webView.getParent() != null) {
                    ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                }
                this.webView.stopTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * closeH5 runs first so the current listener still receives onLoaded before it is cleared.
     */
    public void destroy() {
        closeH5();
        webView.listener = null;
        webView = null;
        listener = null;
    }

    public void show() {
        if (this.webView != null) {
            if (this.webView.getParent() == null && this.activityRef != null && this.activityRef.get() != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                this.activityRef.get().addContentView(this.webView, params);
            }
            this.webView.setVisibility(View.VISIBLE);
            // Each show reloads and resets the view, so showing it again starts it fresh.
            this.webView.reload();
            this.webView.reset();
        }
    }

    public RewardView getWebView() {
        return webView;
    }

    public void pause() {
        if (this.webView != null) {
            this.webView.startCountdown();
        }
    }

    public void hide() {
        if (this.webView != null) {
            this.webView.setVisibility(View.INVISIBLE);
            this.webView.stopTimer();
        }
    }

    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    public interface OverlayListener {
        void onLoaded();

        void onClosed();

        void onReward();
    }
}
