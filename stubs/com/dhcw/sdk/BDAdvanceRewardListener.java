// Stands in for the dhcw (Baidu) ad SDK's reward-ad callbacks (com.dhcw.sdk.BDAdvanceRewardListener).
package com.dhcw.sdk;

public interface BDAdvanceRewardListener {
    void onAdClicked();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onAdLoad();

    void onAdShow();

    void onDeeplinkCallback(boolean b);

    void onPlayCompleted();

    void onReward();
}
