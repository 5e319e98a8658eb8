/*
 * Forwards each AdCallback event to the game's JavaScript through ExportJavaFunction.CallBackToJS.
 * Each call passes JsBridge.class, the event's method name as a string, and the unit id. The names
 * are plain string literals, so renaming a method here does not change what JS receives.
 */
package com.android.game;

import app.analytics.JsBridge;

import callback.AdCallback;

import layaair.game.browser.ExportJavaFunction;

/**
 * The ad results, each with its unit id, handed on to the game's JS as the bridge's other answers go: the bridge's
 * class as target, the listener's method name, the unit id.
 */
final class JsAdCallback implements AdCallback {
    private static void toJs(String method, String adUnitId) {
        ExportJavaFunction.CallBackToJS(JsBridge.class, method, adUnitId);
    }

    @Override
    public void onAdLoadFailed(String adUnitId) {
        toJs("onAdLoadFailed", adUnitId);
    }

    @Override
    public void onAdHidden(String adUnitId) {
        toJs("onAdHidden", adUnitId);
    }

    @Override
    public void onAdClicked(String adUnitId) {
        toJs("onAdClicked", adUnitId);
    }

    @Override
    public void onAdLoaded(String adUnitId) {
        toJs("onAdLoaded", adUnitId);
    }

    @Override
    public void onAdRewarded(String adUnitId) {
        toJs("onAdRewarded", adUnitId);
    }

    @Override
    public void onAdShow(String adUnitId) {
        toJs("onAdShow", adUnitId);
    }
}
