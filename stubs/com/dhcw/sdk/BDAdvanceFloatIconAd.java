// Stands in for the dhcw (Baidu) ad SDK's float icon (com.dhcw.sdk.BDAdvanceFloatIconAd): a load puts a plain icon in the given layout and shows it.
package com.dhcw.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class BDAdvanceFloatIconAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout layout;
    private BDAdvanceFloatIconListener listener;

    public BDAdvanceFloatIconAd(Activity activity, FrameLayout layout, String slotId) {
        this.layout = layout;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (layout.getChildCount() == 0) {
                View icon = new View(layout.getContext());
                icon.setBackgroundColor(Color.rgb(255, 152, 0));
                layout.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            listener.onAdShow();
        });
    }
}
