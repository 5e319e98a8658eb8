// Stands in for the OkSpin SDK (com.spin.ok.gp.OkSpin): icons, interactive entries and the GSpace offer wall, answering on the main looper.
package com.spin.ok.gp;

import android.app.ActivityThread;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.spin.ok.gp.model.GSpaceReward;
import com.spin.ok.gp.utils.Error;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public final class OkSpin {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> readyIcons = new HashSet<>();
    private static final List<GSpaceReward.GSpaceOrder> orders = new ArrayList<>();
    private static SpinListener listener;
    private static boolean inited;
    private static String userId;

    private OkSpin() {
    }

    /** Posts an answer to the listener on the main looper; with no listener set, nobody is told. */
    private static void answer(Consumer<SpinListener> call) {
        main.post(() -> {
            if (listener != null) {
                call.accept(listener);
            }
        });
    }

    public static void initSDK(String gameId) {
        main.post(() -> {
            inited = true;
            if (listener != null) {
                listener.onInitSuccess();
            }
        });
    }

    public static boolean isInit() {
        return inited;
    }

    public static void setListener(SpinListener spinListener) {
        listener = spinListener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void loadIcon(String placement) {
        main.post(() -> {
            readyIcons.add(placement);
            if (listener != null) {
                listener.onIconReady(placement);
            }
        });
    }

    public static boolean isIconReady(String placement) {
        return readyIcons.contains(placement);
    }

    /** The icon's view, a plain coloured square; null until the icon is loaded. */
    public static View showIcon(String placement) {
        if (!readyIcons.contains(placement)) {
            return null;
        }
        // A plain coloured View with no image and no click handling, so onIconClick is never sent,
        // where the SDK's icon shows its own artwork and reports clicks.
        View icon = new View(ActivityThread.currentApplication());
        icon.setBackgroundColor(Color.rgb(76, 175, 80));
        return icon;
    }

    public static boolean isInteractiveReady(String placement) {
        return inited && !TextUtils.isEmpty(placement);
    }

    /**
     * Open and close are reported back to back in one post with nothing shown, where the SDK
     * reports close only when the user leaves the page; readiness here needs only a finished init
     * and a non-empty placement.
     */
    public static void openInteractive(String placement) {
        answer(spin -> {
            if (isInteractiveReady(placement)) {
                spin.onInteractiveOpen(placement);
                spin.onInteractiveClose(placement);
            } else {
                spin.onInteractiveOpenFailed(placement, new Error("not ready"));
            }
        });
    }

    public static void openGSpace(String placement) {
        answer(spin -> {
            if (isInteractiveReady(placement)) {
                spin.onGSpaceOpen(placement);
                spin.onGSpaceClose(placement);
            } else {
                spin.onGSpaceOpenFailed(placement, new Error("not ready"));
            }
        });
    }

    /** The user earns an offer-wall reward: only a test's own call adds one (no offer server here). */
    public static void addGSpaceOrder(String orderId, String rewardId) {
        orders.add(new GSpaceReward.GSpaceOrder(orderId, rewardId, System.currentTimeMillis()));
    }

    /**
     * Always answers with the orders added by addGSpaceOrder and never calls onGetGSRewardsError,
     * where the SDK fetches the orders from its server.
     */
    public static void queryGSpaceRewards(QueryGSpaceRewardsCallback callback) {
        main.post(() -> callback.onGetGSRewards(new GSpaceReward(new ArrayList<>(orders))));
    }

    public static void notifyGSPubTaskPayout(List<GSpaceReward.GSpaceOrder> paid, GSPubTaskPayoutCallback callback) {
        main.post(() -> {
            if (orders.removeAll(paid)) {
                callback.onGSPubTaskPayoutSuccess();
            } else {
                callback.onGSPubTaskPayoutError(new Error("unknown order"));
            }
        });
    }

    public interface SpinListener {
        void onIconClick(String placement);

        void onIconReady(String placement);

        void onOfferWallOpen(String placement);

        void onOfferWallClose(String placement);

        void onOfferWallOpenFailed(String placement, Error error);

        void onInteractiveOpen(String placement);

        void onIconLoadFailed(String placement, Error error);

        void onIconShowFailed(String placement, Error error);

        void onUserInteraction(String placement, String interaction);

        void onInteractiveClose(String placement);

        void onInteractiveOpenFailed(String placement, Error error);

        void onInitSuccess();

        void onInitFailed(Error error);

        void onGSpaceClose(String placement);

        void onGSpaceOpen(String placement);

        void onGSpaceOpenFailed(String placement, Error error);
    }

    public interface GSPubTaskPayoutCallback {
        void onGSPubTaskPayoutError(Error error);

        void onGSPubTaskPayoutSuccess();
    }

    public interface QueryGSpaceRewardsCallback {
        void onGetGSRewards(GSpaceReward reward);

        void onGetGSRewardsError(Error error);
    }
}
