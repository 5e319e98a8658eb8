// Stands in for the RX ad SDK's ad loader base (com.alrebex.out.RXSdkAdWrapper): the SDK hands its ad loads to the registered one.
package com.alrebex.out;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.RXError;
import com.alrebex.out.reward.RXRewardVideoAd;

public class RXSdkAdWrapper implements RXSdkAd {
    private static RXSdkAdWrapper registered = new RXSdkAdWrapper();

    public static void register(RXSdkAdWrapper loader) {
        registered = loader;
    }

    /** The SDK's ad loading: the registered loader. */
    public static RXSdkAd registered() {
        return registered;
    }

    @Override
    public void loadFlowIcon(String unitId, RXFlowIconAdListener adListener) {
        adListener.failure(new RXAdInfo(unitId), new RXError("no flow icon loader"));
    }

    /** A reward-video load answers loaded on the main looper. */
    @Override
    public void loadRewardVideo(String unitId, RXRewardVideoAdListener adListener) {
        RXAdInfo adInfo = new RXAdInfo(unitId);
        new Handler(Looper.getMainLooper()).post(() -> adListener.success(adInfo, new RXRewardVideoAd(adInfo)));
    }
}
