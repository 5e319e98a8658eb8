// Stands in for the dhcw (Baidu) ad SDK's float-icon callbacks (com.dhcw.sdk.BDAdvanceFloatIconListener).
package com.dhcw.sdk;

public interface BDAdvanceFloatIconListener {
    void onActivityClosed();

    void onAdClicked();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onDeeplinkCallback(boolean b);
}
