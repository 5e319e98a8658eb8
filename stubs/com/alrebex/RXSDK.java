// Stands in for the RX ad SDK's entry (com.alrebex.RXSDK, a Kotlin object): init answers success on the main looper; ads come from the registered loader.
package com.alrebex;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.out.RXSdkAd;
import com.alrebex.out.RXSdkAdWrapper;

public final class RXSDK {
    public static final RXSDK INSTANCE = new RXSDK();
    private String appId;

    private RXSDK() {
    }

    public void init(String appId, RXSDKInitListener listener) {
        this.appId = appId;
        new Handler(Looper.getMainLooper()).post(listener::onSDKInitSuccess);
    }

    public RXSdkAd createRXSdkAd() {
        return RXSdkAdWrapper.registered();
    }

    public interface RXSDKInitListener {
        void onSDKInitSuccess();

        void onSDKInitFailure(RXError error);
    }
}
