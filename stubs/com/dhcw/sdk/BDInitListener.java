// Stands in for the dhcw (Baidu) ad SDK's init callback (com.dhcw.sdk.BDInitListener).
package com.dhcw.sdk;

public interface BDInitListener {
    void onError(int type, String msg);

    void onSuccess();
}
