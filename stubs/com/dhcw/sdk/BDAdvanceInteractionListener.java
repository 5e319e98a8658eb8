// Stands in for the dhcw (Baidu) ad SDK's interaction-ad callbacks (com.dhcw.sdk.BDAdvanceInteractionListener).
package com.dhcw.sdk;

public interface BDAdvanceInteractionListener {
    void onAdClicked();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdSuccess();

    void onDeeplinkCallback(boolean b);
}
