package com.appsflyer.ad;

import android.app.Activity;

/**
 * AdManager under its obfuscated name, as the JS bridge calls it: each letter hands on to the one AdManager.
 * The letters of AdManager's (String) methods follow their order in AdManager.java, from c: c logDebugMessage,
 * d removeItem, e logInfo, f clearKey, g logWarning, h logError, i isEnabled, j hasValue, k logEvent, l logTrace,
 * m setUserId, n setCustomData, o removeCustomData, p logFatal, q shouldLog, r canLog, s logNotice, t logToContext,
 * u setPlacement, v loadBanner, w showInterstitial, x showRewarded, y showAppOpen, z preloadAd, A loadAd,
 * B hideBanner, C applyConfig (the four boolean ones, i j q r, fix the order). The other shapes, one of a kind or in
 * file order: a() destroyAds, a(int) setAdLimit, a(String,boolean) setAdEnabled, a/b/c/d(String,int x4) logPosition,
 * logBounds, logMetrics, logAdPosition, a(String,int x4,boolean) logAdEvent, and of the five (Activity,String,int x4)
 * ones (showBanner, logActivityBounds, logActivityPosition, logActivityMetrics, logActivityAdPosition) e is the fifth.
 * Only the letters the bridge calls are here.
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 b() {
        return INSTANCE;
    }

    private static AdManager manager() {
        return AdManager.getInstance();
    }

    public void a() {
        manager().destroyAds();
    }

    public void a(int limit) {
        manager().setAdLimit(limit);
    }

    public void a(String unitId, boolean enabled) {
        manager().setAdEnabled(unitId, enabled);
    }

    public void a(String message, int x, int y, int width, int height) {
        manager().logPosition(message, x, y, width, height);
    }

    public void b(String message, int x, int y, int width, int height) {
        manager().logBounds(message, x, y, width, height);
    }

    public void c(String message, int x, int y, int width, int height) {
        manager().logMetrics(message, x, y, width, height);
    }

    public void d(String message, int x, int y, int width, int height) {
        manager().logAdPosition(message, x, y, width, height);
    }

    public void a(String message, int x, int y, int width, int height, boolean loadType) {
        manager().logAdEvent(message, x, y, width, height, loadType);
    }

    public void e(Activity activity, String message, int x, int y, int width, int height) {
        manager().logActivityAdPosition(activity, message, x, y, width, height);
    }

    public void d(String unitId) {
        manager().removeItem(unitId);
    }

    public void e(String message) {
        manager().logInfo(message);
    }

    public void f(String unitId) {
        manager().clearKey(unitId);
    }

    public void g(String message) {
        manager().logWarning(message);
    }

    public void h(String message) {
        manager().logError(message);
    }

    public boolean i(String unitId) {
        return manager().isEnabled(unitId);
    }

    public boolean j(String unitId) {
        return manager().hasValue(unitId);
    }

    public void k(String message) {
        manager().logEvent(message);
    }

    public void l(String message) {
        manager().logTrace(message);
    }

    public void m(String userId) {
        manager().setUserId(userId);
    }

    public void n(String customData) {
        manager().setCustomData(customData);
    }

    public void o(String key) {
        manager().removeCustomData(key);
    }

    public void p(String message) {
        manager().logFatal(message);
    }

    public boolean q(String message) {
        return manager().shouldLog(message);
    }

    public boolean r(String message) {
        return manager().canLog(message);
    }

    public void s(String message) {
        manager().logNotice(message);
    }

    public void t(String message) {
        manager().logToContext(message);
    }

    public void v(String unitId) {
        manager().loadBanner(unitId);
    }

    public void w(String unitId) {
        manager().showInterstitial(unitId);
    }

    public void x(String unitId) {
        manager().showRewarded(unitId);
    }

    public void y(String unitId) {
        manager().showAppOpen(unitId);
    }

    public void A(String config) {
        manager().loadAd(config);
    }
}
