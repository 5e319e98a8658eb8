package com.appsflyer.ad;

/**
 * AdEventListener under its obfuscated name, with its letters: a = onAdLoadFailed, b = onAdHidden, c = onAdClicked,
 * d = onAdLoaded (onAdRewarded and onAdShow keep their names), so an f_2 is what the ad managers call back.
 */
public interface f_2 extends AdEventListener {
    void a(String adUnitId);

    void b(String adUnitId);

    void c(String adUnitId);

    void d(String adUnitId);

    @Override
    default void onAdLoadFailed(String adUnitId) {
        a(adUnitId);
    }

    @Override
    default void onAdHidden(String adUnitId) {
        b(adUnitId);
    }

    @Override
    default void onAdClicked(String adUnitId) {
        c(adUnitId);
    }

    @Override
    default void onAdLoaded(String adUnitId) {
        d(adUnitId);
    }
}
