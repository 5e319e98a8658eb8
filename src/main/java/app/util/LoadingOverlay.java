/*
 * Keeps a single full-size view with a mask background over a caller's container, held by a
 * process-wide singleton. show removes any earlier overlay, builds a new one and adds it with
 * layout params matched to the container type. hide fades the current overlay out over 500 ms and
 * detaches it when the fade ends. Until then, the singleton keeps a reference to the view and,
 * through it, its Activity.
 */
package app.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class LoadingOverlay {
    /**
     * Created eagerly when the class loads. The lint warning is suppressed because the instance
     * holds a View.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoadingOverlay instance = new LoadingOverlay();
    private View overlayView;

    public static LoadingOverlay getInstance() {
        return instance;
    }

    public void show(Activity activity, ViewGroup container) {
        // Detaching the previous view first keeps only one overlay on screen when show is called
        // twice.
        if (overlayView != null && overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = createOverlayView(activity);
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            container.addView(overlayView, params);
        } else if (container instanceof RelativeLayout) {
            // In a RelativeLayout the overlay spans the width but wraps its height and sits at the
            // bottom, unlike the full-size FrameLayout case.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.addView(overlayView, params);
        } else {
            // Any other container gets the default layout params from addView.
            container.addView(overlayView);
        }
    }

    private View createOverlayView(Activity activity) {
        final RelativeLayout view = new RelativeLayout(activity);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundResource(R.mipmap.app_launcher_mask);
        return view;
    }

    public void hide() {
        // Captures the current view, so the end callback acts on this one even if show replaces
        // overlayView during the fade.
        final View view = overlayView;
        if (view != null && view.getParent() != null) {
            view.animate().alpha(0f).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // Clears the field only if no newer overlay was shown in the meantime, so a
                    // later show keeps its reference.
                    if (overlayView == view) {
                        overlayView = null;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }
}
