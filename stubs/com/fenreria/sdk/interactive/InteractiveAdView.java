// Stands in for the Fenreria ad SDK's interactive-ad view (com.fenreria.sdk.interactive.InteractiveAdView): a plain panel of the asked size that loads and shows.
package com.fenreria.sdk.interactive;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenreria.sdk.core.FenreriaAd;

public class InteractiveAdView extends FrameLayout {
    private InteractiveAdListener listener;

    public InteractiveAdView(Context context) {
        super(context);
    }

    public void setAdListener(InteractiveAdListener listener) {
        this.listener = listener;
    }

    public void showAd(int width, int height, boolean autoRefresh, String unitId) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        setBackgroundColor(Color.rgb(33, 150, 243));
        FenreriaAd ad = new FenreriaAd(unitId);
        post(() -> {
            listener.onAdLoaded(ad);
            listener.onAdImpression(ad);
        });
    }
}
