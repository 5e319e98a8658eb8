/*
 * A static logger in which init stores the Application; until that happens every log call is
 * dropped, because log checks for it. attach stores an Activity that logToContext uses when none
 * is passed. The rect helpers format their numbers into one line, the listeners are only stored,
 * and the ready checks always answer false.
 */
package debuglog;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import org.json.JSONArray;

import java.util.Map;

import adcore.AdEntryListener;
import adcore.AdEventListener;
import app.util.AppHelper;
import tracking.PurchaseEvent;

/**
 * The second ("Mc") network's debug façade, for the JS bridge's calls through com.appsflyer.ad.AdManager, the network's
 * unit lists from the remote config and the waterfall adapters. It logs what it is given once init has run. No class of
 * that network's SDK is named by the app, so none of its units loads: its adapters never answer ready and a show shows
 * nothing.
 */
public class DebugLogger {
    private static final String TAG = "DebugLogger";
    /**
     * Null until init runs; whether it is set is the one gate for all output.
     */
    private static Application application;
    private static Activity activity;
    private static AdEventListener interstitialListener;
    private static AdEntryListener bannerListener;

    private DebugLogger() {
    }

    /**
     * Only app is kept. The number of params, or 0 when params is null, goes to the log.
     */
    public static void init(Application app, Map<String, String> params, Application holder) {
        application = app;
        log(Log.INFO, "init " + (params == null ? 0 : params.size()) + " params");
    }

    public static void attach(Activity current) {
        activity = current;
    }

    private static void log(int priority, String message) {
        if (application != null) {
            // String.valueOf turns a null message into "null" rather than passing null to
            // Log.println.
            Log.println(priority, TAG, String.valueOf(message));
        }
    }

    /**
     * The message is not inspected: the answer only says whether init has run.
     */
    public static boolean canLog(String message) {
        return application != null;
    }

    public static boolean shouldLog(String message) {
        // Also needs the app to be debuggable, as AppHelper.isDebuggable reports it.
        return canLog(message) && AppHelper.isDebuggable(application);
    }

    /**
     * Each level method maps to one Log priority: DEBUG here, INFO for info, event and notice,
     * WARN, ERROR, VERBOSE for trace and ASSERT for fatal.
     */
    public static void logDebugMessage(String message) {
        log(Log.DEBUG, message);
    }

    public static void logInfo(String message) {
        log(Log.INFO, message);
    }

    public static void logWarning(String message) {
        log(Log.WARN, message);
    }

    public static void logError(String message) {
        log(Log.ERROR, message);
    }

    public static void logEvent(String message) {
        log(Log.INFO, message);
    }

    public static void logTrace(String message) {
        log(Log.VERBOSE, message);
    }

    public static void logFatal(String message) {
        log(Log.ASSERT, message);
    }

    public static void logNotice(String message) {
        log(Log.INFO, message);
    }

    public static void logToContext(Activity context, String message) {
        // A null context falls back to the Activity from attach, which is itself null until attach
        // runs; the Activity is printed through its toString.
        log(Log.INFO, (context == null ? activity : context) + ": " + message);
    }

    private static void logRect(Activity context, String what, String message, int x, int y, int width, int height) {
        // For example, logPosition(a, "top", 10, 20, 320, 50) writes "position top [10,20 320x50]"
        // after the Activity prefix.
        logToContext(context, what + " " + message + " [" + x + "," + y + " " + width + "x" + height + "]");
    }

    public static void logPosition(Activity context, String message, int x, int y, int width, int height) {
        logRect(context, "position", message, x, y, width, height);
    }

    public static void logBounds(Activity context, String message, int x, int y, int width, int height) {
        logRect(context, "bounds", message, x, y, width, height);
    }

    public static void logMetrics(Activity context, String message, int x, int y, int width, int height) {
        logRect(context, "metrics", message, x, y, width, height);
    }

    public static void logAdPosition(Activity context, String message, int x, int y, int width, int height) {
        logRect(context, "ad position", message, x, y, width, height);
    }

    public static void logAdEvent(Activity context, String message, int x, int y, int width, int height, boolean loadType) {
        // The boolean goes into the label as text, e.g. "ad event true top [0,0 320x50]".
        logRect(context, "ad event " + loadType, message, x, y, width, height);
    }

    public static void logPurchaseEvent(PurchaseEvent event) {
        // Reads origin and sku straight from the event, so a null event throws.
        log(Log.INFO, "purchase " + event.origin + " " + event.sku);
    }

    public static void logRewarded(JSONArray units) {
        // JSONArray's toString writes the units as compact JSON text, and a null array prints as
        // "null".
        log(Log.INFO, "rewarded units " + units);
    }

    public static void logInterstitial(JSONArray units) {
        log(Log.INFO, "interstitial units " + units);
    }

    public static void logCache(JSONArray units) {
        log(Log.INFO, "cached units " + units);
    }

    public static void logBanner(JSONArray units) {
        log(Log.INFO, "banner units " + units);
    }

    /**
     * The two overloads are told apart by listener type, and each keeps only the most recent
     * listener of its type.
     */
    public static void setListener(AdEventListener listener) {
        interstitialListener = listener;
    }

    public static void setListener(AdEntryListener listener) {
        bannerListener = listener;
    }

    /**
     * Answers false for any id, null included.
     */
    public static boolean isInterstitialReady(String unitId) {
        return false;
    }

    public static boolean isBannerReady(String unitId) {
        return false;
    }

    public static void showInterstitial(Activity context, String placement) {
        // Nothing is shown: only a warning naming the placement is logged, and only after init has
        // run.
        log(Log.WARN, "no interstitial unit of this network loaded for " + placement);
    }

    public static void showBanner(Activity context, String placement) {
        log(Log.WARN, "no banner unit of this network loaded for " + placement);
    }
}
