/*
 * Routes every tracking call in the app through one static ReportController held in sdk. initSdk
 * must run first; until then each guarded method logs an error under logTag and returns without
 * tracking. Public track methods check their arguments, wrap them in an EventParams subclass, and
 * pass name, params and an immediate flag down to dispatchEventChecked, which calls sdk.track.
 * Some paths consult EventFilter first, while internal session and startup events skip it.
 * Configuration changes are posted to AppContext's handler, written through AppUtils, and then
 * applied with sdk.reloadConfig.
 */
package app.events2;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import filter.events.EventFilter;
import org.json.JSONObject;
import session.SessionListener;
import session.SessionTracker;
import app.util.AppInfo;
import app.util.EventTracker;
import params.EventParams;
import xc.FlushEvent;
import xc.JsonEvent;
import xc.KeyValueEvent;
import xc.LabelEvent;
import xc.LevelEvent;
import xc.MapEvent;
import xc.NamedEvent;
import xc.RevenueEvent;
import xc.ValidatedEvent;

public class SdkFacade {
    /**
     * Tag for Log.e and the debug logger; the posted Runnables read it through getLogTag.
     */
    private static String logTag = Strings.StringDecoder.decode(new byte[0], "");
    /**
     * Assigned only inside initSdk while still null, and never set back to null in this class, so
     * once non-null it stays non-null.
     */
    private static ReportController sdk;

    /**
     * Package-private entry used by the session listener's onBackground, because pauseTracking
     * itself is private.
     */
    static void onAppPaused() {
        pauseTracking();
    }

    static String getLogTag() {
        return logTag;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing stored id falls back to the fixed
     * default before initSdk stores it as the current id.
     */
    public static void init(Application app) {
        String id = ReportConfig.getCurrentId();
        if (TextUtils.isEmpty(id)) {
            id = Strings.StringDecoder.decode(new byte[0], "");
        }
        initSdk(app, id);
    }

    /**
     * Only sets a global flag with no sdk check, so it works before init.
     */
    public static void setDebugMode(boolean enabled) {
        Flags.debugEnabled = enabled;
    }

    /**
     * Goes through trackValidated, so EventFilter.isAllowedRecord can drop the event; it is sent
     * non-immediately.
     */
    public static void trackEventWithValue(String event, String valueJson) {
        trackValidated(event, valueJson, false);
    }

    public static void setCollectionEnabled(boolean enabled) {
    }

    /**
     * Sent non-immediately and without any EventFilter check.
     */
    public static void trackStringEvent(final String event, String value) {
        trackEventAndCheck(event, value, false);
    }

    /**
     * Goes through trackMapChecked with the filter check on.
     */
    public static void trackMap(final String event, final Map<String, Object> params) {
        trackMapChecked(event, params, false);
    }

    /**
     * Before init the requested flag is not kept, so calling this early has no later effect.
     */
    public static void setEnabled(boolean enabled) {
        String logMsg = Strings.StringDecoder.decode(new byte[0], "") + enabled;
        if (sdk == null) {
            String msg = Strings.StringDecoder.decode(new byte[0], "");
            Log.e(logTag, msg);
            return;
        }
        sdk.setEnabled(enabled);
    }

    /**
     * Shared by trackWithParams and sendRevenue; trackObjectChecked does the sdk check and the
     * dispatch.
     */
    public static void trackObject(String event, JSONObject json) {
        trackObjectChecked(event, json, false);
    }

    /**
     * Validation runs on the caller's thread. The non-empty check on url also keeps charAt(length
     * - 1) in the Runnable from throwing.
     */
    public static void setEndpoints(final String endpoint, final String url) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
        } else if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(url)) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
        } else {
            String m1 = Strings.StringDecoder.decode(new byte[0], "");
            // The store and reload run later on the handler's thread, so this method returns
            // before the new values are applied.
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    String logMsg = Strings.StringDecoder.decode(new byte[0], "") + endpoint + Strings.StringDecoder.decode(new byte[0], "") + url;
                    com.appsflyer.AppLog.d(SdkFacade.getLogTag(), logMsg);
                    // Store the url without a trailing slash
                    String cleanUrl = url;
                    // Only one trailing slash is removed: "a/b//" is stored as "a/b/".
                    if (cleanUrl.charAt(cleanUrl.length() - 1) == '/') {
                        cleanUrl = cleanUrl.substring(0, cleanUrl.length() - 1);
                    }
                    // The trimmed url is stored, but the debug logs and the logEventWithValue call
                    // below still use the raw url.
                    AppUtils.setString(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), cleanUrl);
                    String m2 = Strings.StringDecoder.decode(new byte[0], "") + url;
                    com.appsflyer.AppLog.d(SdkFacade.getLogTag(), m2);
                    AppUtils.setString(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), endpoint);
                    // Called after both values are written so the controller reloads them
                    // together; sdk is non-null here because it was checked before posting and is
                    // never cleared.
                    SdkFacade.sdk.reloadConfig();
                    // A failure in this secondary log does not undo the values already stored.
                    try {
                        EventTracker.logEventWithValue(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * An empty or null event is dropped with no log. NamedEvent carries the value unchanged.
     */
    public static void trackEventAndCheck(final String event, String value, final boolean immediate) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
            return;
        }
        String m = Strings.StringDecoder.decode(new byte[0], "") + event;
        if (!TextUtils.isEmpty(event)) {
            dispatchEventChecked(Strings.StringDecoder.decode(new byte[0], ""), new NamedEvent(event, value), immediate);
            // The suffix test runs after dispatch, so a matching event is tracked even if logUsage
            // then fails.
            if (event.endsWith(Strings.StringDecoder.decode(new byte[0], ""))) {
                logUsage(event);
            }
        }
    }

    /**
     * Reached only through onAppPaused; it logs when sdk is null instead of failing.
     */
    private static void pauseTracking() {
        Strings.StringDecoder.decode(new byte[0], "");
        if (sdk == null) {
            String err = Strings.StringDecoder.decode(new byte[0], "");
            Log.e(logTag, err);
            return;
        }
        sdk.onPause();
    }

    /**
     * Always immediate and never filtered. The null check comes before the empty-category check,
     * so before init an empty category still logs the error. action may be empty.
     */
    public static void trackEvent(String category, String action) {
        if (sdk == null) {
            String err = Strings.StringDecoder.decode(new byte[0], "");
            Log.e(logTag, err);
            return;
        }
        String m2 = Strings.StringDecoder.decode(new byte[0], "") + category;
        if (TextUtils.isEmpty(category)) {
            return;
        }
        dispatchEventChecked(Strings.StringDecoder.decode(new byte[0], ""), new KeyValueEvent(category, action), true);
    }

    /**
     * Swallows any exception so this side call cannot break the tracking methods that use it.
     */
    private static void logUsage(String eventName) {
        try {
            com.appsflyer.m_2.a(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a FlushEvent through the normal track path immediately, instead of calling sdk.flush
     * directly as onForeground does.
     */
    public static void flush() {
        if (sdk == null) {
            String msg = Strings.StringDecoder.decode(new byte[0], "");
            Log.e(logTag, msg);
            return;
        }
        Strings.StringDecoder.decode(new byte[0], "");
        dispatchEventChecked(Strings.StringDecoder.decode(new byte[0], ""), new FlushEvent(), true);
    }

    /**
     * name and params go under fixed keys of one wrapper object; a null params leaves its key out.
     * A JSONException from put is caught, and the event is dropped.
     */
    public static void trackWithParams(String name, JSONObject params) {
        try {
            JSONObject wrapper = new JSONObject();
            wrapper.put(Strings.StringDecoder.decode(new byte[0], ""), name);
            if (params != null) {
                wrapper.put(Strings.StringDecoder.decode(new byte[0], ""), params);
            }
            trackObject(Strings.StringDecoder.decode(new byte[0], ""), wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike pauseTracking, it does nothing silently when sdk is null.
     */
    private static void resumeTracking() {
        Strings.StringDecoder.decode(new byte[0], "");
        if (sdk != null) {
            sdk.onResume();
        }
    }

    public static void noOp() {
    }

    /**
     * Malformed JSON text throws inside the try and is only printed, so the event is lost without
     * an error log.
     */
    public static void trackJsonChecked(String event, String json, boolean immediate) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
            return;
        }
        Strings.StringDecoder.decode(new byte[0], "");
        try {
            JSONObject jsonObject = new JSONObject(json);
            trackObjectChecked(event, jsonObject, immediate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackJson(String event, String json) {
        trackJsonChecked(event, json, false);
    }

    /**
     * All optional creative and location fields are passed as null.
     */
    public static void trackRevenue(String source, String campaign, String contentId, String adUnit, String currency, double amount) {
        trackRevenueDetailed(source, campaign, contentId, adUnit, currency, amount, null, null, null, null);
    }

    /**
     * initSdk uses this to choose between ActiveReportController and EventQueue.
     */
    public static boolean isTrackingEnabled() {
        return ReportConfig.isDefaultId();
    }

    /**
     * The float is widened to double, so its binary error carries over: 0.1f arrives as
     * 0.10000000149011612.
     */
    public static void trackRevenueFloat(String source, String campaign, String contentId, String adUnit, String currency, float amount) {
        trackRevenueDetailed(source, campaign, contentId, adUnit, currency, amount, null, null, null, null);
    }

    /**
     * Each call produces two records: a JSON object event from sendRevenue, sent non-immediately,
     * followed by a RevenueEvent dispatched immediately.
     */
    public static void trackRevenueDetailed(String source, String campaign, String contentId, String adUnit, String currency, double amount, String imageUrl, String latitude, String longitude, String landingUrl) {
        if (sdk == null) {
            String err = Strings.StringDecoder.decode(new byte[0], "");
            Log.e(logTag, err);
            return;
        }
        String logMsg = Strings.StringDecoder.decode(new byte[0], "") + source + Strings.StringDecoder.decode(new byte[0], "") + campaign + Strings.StringDecoder.decode(new byte[0], "") + currency + Strings.StringDecoder.decode(new byte[0], "") + amount;
        sendRevenue(campaign, currency, amount, imageUrl, latitude, longitude, landingUrl, null, null);
        dispatchEvent(Strings.StringDecoder.decode(new byte[0], ""), new RevenueEvent(source, campaign, contentId, adUnit, currency, amount, imageUrl, latitude, longitude, landingUrl));
    }

    /**
     * Same two-record flow as trackRevenueDetailed, adding finalUrl and creativeId to both the
     * JSON and the twelve-argument RevenueEvent.
     */
    public static void trackRevenueFull(String source, String campaign, String contentId, String adUnit, String currency, double amount, String imageUrl, String latitude, String longitude, String landingUrl, String finalUrl, String creativeId) {
        if (sdk == null) {
            String err = Strings.StringDecoder.decode(new byte[0], "");
            Log.e(logTag, err);
            return;
        }
        String logMsg = Strings.StringDecoder.decode(new byte[0], "") + source + Strings.StringDecoder.decode(new byte[0], "") + campaign + Strings.StringDecoder.decode(new byte[0], "") + currency + Strings.StringDecoder.decode(new byte[0], "") + amount + Strings.StringDecoder.decode(new byte[0], "") + imageUrl + Strings.StringDecoder.decode(new byte[0], "") + finalUrl;
        sendRevenue(campaign, currency, amount, imageUrl, latitude, longitude, landingUrl, finalUrl, creativeId);
        dispatchEvent(Strings.StringDecoder.decode(new byte[0], ""), new RevenueEvent(source, campaign, contentId, adUnit, currency, amount, imageUrl, latitude, longitude, landingUrl, finalUrl, creativeId));
    }

    /**
     * org.json's put with a null value removes the key, so absent optional fields leave no
     * entries. A NaN or infinite amount makes put throw; that drops only this JSON event, and the
     * caller still dispatches its RevenueEvent.
     */
    private static void sendRevenue(String adUnit, String contentId, double amount, String imageUrl, String latitude, String longitude, String landingUrl, String finalUrl, String creativeId) {
        try {
            JSONObject wrapper = new JSONObject();
            JSONObject product = new JSONObject();
            product.put(Strings.StringDecoder.decode(new byte[0], ""), contentId);
            product.put(Strings.StringDecoder.decode(new byte[0], ""), adUnit);
            product.put(Strings.StringDecoder.decode(new byte[0], ""), imageUrl);
            product.put(Strings.StringDecoder.decode(new byte[0], ""), latitude);
            product.put(Strings.StringDecoder.decode(new byte[0], ""), longitude);
            product.put(Strings.StringDecoder.decode(new byte[0], ""), landingUrl);
            product.put(Strings.StringDecoder.decode(new byte[0], ""), amount);
            product.put(Strings.StringDecoder.decode(new byte[0], ""), finalUrl);
            product.put(Strings.StringDecoder.decode(new byte[0], ""), creativeId);
            // The wrapper holds a fixed type marker plus the nested product object, and it is
            // tracked as an ordinary object event.
            wrapper.put(Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""));
            wrapper.put(Strings.StringDecoder.decode(new byte[0], ""), product);
            trackObject(Strings.StringDecoder.decode(new byte[0], ""), wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent non-immediately.
     */
    public static void trackLevel(String category, int level) {
        trackLevelChecked(category, level, false);
    }

    /**
     * Every non-empty action also goes to logUsage, unlike trackEventAndCheck, which does this
     * only for a suffix match.
     */
    public static void trackLevelChecked(String action, int level, final boolean immediate) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
            return;
        }
        String m = Strings.StringDecoder.decode(new byte[0], "") + action;
        if (!TextUtils.isEmpty(action)) {
            dispatchEventChecked(Strings.StringDecoder.decode(new byte[0], ""), new LevelEvent(action, level), immediate);
            logUsage(action);
        }
    }

    /**
     * Always runs the EventFilter check; trackMapFiltered with check false is used only by
     * internal callers.
     */
    public static void trackMapChecked(String event, final Map<String, Object> params, boolean immediate) {
        trackMapFiltered(event, params, immediate, true);
    }

    /**
     * Always immediate and never filtered. label may be null or empty.
     */
    public static void trackLabelled(String event, String label) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
            return;
        }
        String m2 = Strings.StringDecoder.decode(new byte[0], "") + event;
        if (!TextUtils.isEmpty(event)) {
            dispatchEventChecked(Strings.StringDecoder.decode(new byte[0], ""), new LabelEvent(event, label), true);
        }
    }

    /**
     * Calls stop but leaves sdk assigned, so later track calls still reach the stopped controller.
     */
    public static void flushPending() {
        if (sdk != null) {
            sdk.stop();
        }
    }

    /**
     * duration must be positive and category and label non-empty. The non-empty label also guards
     * the charAt call inside the Runnable.
     */
    public static void trackTimed(final long duration, final String category, final String label) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
        } else if (duration <= 0 || TextUtils.isEmpty(category) || TextUtils.isEmpty(label)) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
        } else {
            String m6 = Strings.StringDecoder.decode(new byte[0], "");
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    String logMsg = Strings.StringDecoder.decode(new byte[0], "") + duration + Strings.StringDecoder.decode(new byte[0], "") + category + Strings.StringDecoder.decode(new byte[0], "") + label;
                    com.appsflyer.AppLog.d(SdkFacade.getLogTag(), logMsg);
                    // label is treated as a url: one trailing slash is removed, then two fixed
                    // substring replacements are applied in order.
                    String url = label;
                    if (url.charAt(url.length() - 1) == '/') {
                        url = url.substring(0, url.length() - 1);
                    }
                    // The first replace deletes its substring before the second replacement
                    // searches, so text formed by the deletion can also be replaced.
                    String cleanedUrl = url.replace(Strings.StringDecoder.decode(new byte[0], ""), "").replace(Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""));
                    com.appsflyer.AppLog.d(SdkFacade.getLogTag(), Strings.StringDecoder.decode(new byte[0], "") + cleanedUrl);
                    // Writes four preferences (the cleaned url, duration both as a long and as a
                    // string, and category) before reloadConfig, so the reload sees all of them.
                    AppUtils.setString(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), cleanedUrl);
                    AppUtils.setLong(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), duration);
                    AppUtils.setString(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), duration + "");
                    AppUtils.setString(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), category);
                    SdkFacade.sdk.reloadConfig();
                }
            });
        }
    }

    /**
     * Returns "" when nothing is stored. It needs the context that initSdk registers but does not
     * need sdk.
     */
    public static String getStoredId() {
        return AppUtils.getString(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), "");
    }

    /**
     * Not filtered. params is passed to JsonEvent as given, including null.
     */
    public static void trackObjectChecked(final String event, JSONObject params, boolean immediate) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
            return;
        }
        Strings.StringDecoder.decode(new byte[0], "");
        dispatchEventChecked(Strings.StringDecoder.decode(new byte[0], ""), new JsonEvent(event, params), immediate);
    }

    /**
     * getDeviceId returns this same value from IdentityStore.
     */
    public static String getUserId() {
        return IdentityStore.getUserId();
    }

    /** The SDK's user id, which the app also uses as the device's ad id. */
    public static String getDeviceId() {
        return IdentityStore.getUserId();
    }

    /**
     * Needs only the registered context, not sdk.
     */
    public static String getAppVersion() {
        return AppInfo.getVersionName(AppContext.getContext());
    }

    /**
     * An empty event is ignored. An event rejected by isAllowedRecord returns without any Log
     * call, so a filtered event and a tracked event look the same to the caller.
     */
    public static void trackValidated(final String event, String value, boolean immediate) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
        } else {
            Strings.StringDecoder.decode(new byte[0], "");
            if (!TextUtils.isEmpty(event)) {
                if (!EventFilter.getInstance().isAllowedRecord(event, value)) {
                    String m3 = Strings.StringDecoder.decode(new byte[0], "") + event;
                    return;
                }
                dispatchEventChecked(Strings.StringDecoder.decode(new byte[0], ""), new ValidatedEvent(event, value), immediate);
            }
        }
    }

    /**
     * Used only by the revenue methods, which always want immediate delivery.
     */
    private static void dispatchEvent(String eventName, EventParams eventParams) {
        dispatchEventChecked(eventName, eventParams, true);
    }

    /**
     * Single path to sdk.track. Because many callers check sdk already, this null branch only
     * matters for direct callers such as the session callbacks.
     */
    private static void dispatchEventChecked(String eventName, EventParams eventParams, boolean immediate) {
        if (sdk == null) {
            String err = Strings.StringDecoder.decode(new byte[0], "");
            Log.e(logTag, err);
        } else {
            sdk.track(eventName, eventParams, immediate);
        }
    }

    /**
     * Only stores the screen name in preferences. No event is sent and sdk is not checked.
     */
    public static void logScreen(String screen) {
        AppUtils.setString(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), screen);
    }

    /**
     * With check false the filter is skipped; the session and startup events use this. A filtered
     * event is dropped silently. params may be null, as the startup call shows.
     */
    public static void trackMapFiltered(final String event, final Map<String, Object> params, boolean immediate, boolean check) {
        if (sdk == null) {
            Log.e(logTag, Strings.StringDecoder.decode(new byte[0], ""));
            return;
        }
        Strings.StringDecoder.decode(new byte[0], "");
        if (!TextUtils.isEmpty(event)) {
            if (check && !EventFilter.getInstance().isAllowedWithParams(event, params)) {
                String m3 = Strings.StringDecoder.decode(new byte[0], "") + event;
            } else {
                dispatchEventChecked(Strings.StringDecoder.decode(new byte[0], ""), new MapEvent(event, params), immediate);
            }
        }
    }

    /**
     * AppContext.register runs on every call, but the rest runs only while sdk is null, so ids
     * passed to later calls are ignored. setCurrentId must come before isTrackingEnabled, which
     * reads ReportConfig to choose the controller.
     */
    public static void initSdk(Application application, String id) {
        AppContext.register(application);
        if (sdk == null) {
            ReportConfig.setCurrentId(id);
            String m5 = Strings.StringDecoder.decode(new byte[0], "") + id;
            AppUtils.setLong(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), System.currentTimeMillis());
            try {
                // The tracker starts before sdk is assigned, so early callbacks rely on the null
                // checks in onForeground, pauseTracking and dispatchEventChecked. A failure to
                // start is swallowed, and init continues.
                new SessionTracker().start(application, new SessionListener() {
                    @Override
                    public void onBackground() {
                        SdkFacade.onAppPaused();
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onTimeTracked(String event, long ts, long value) {
                        try {
                            EventTracker.logEventWithParams(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), new HashMap(), (int) value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSessionTimed(String event, long start, long end, long duration) {
                        try {
                            EventTracker.logEventWithParams(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""), new HashMap(), (int) duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            EventTracker.logEvent(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""));
                        } catch (Exception e2) {
                        }
                        try {
                            Map<String, Object> maps = new HashMap<>();
                            JSONObject timing = new JSONObject();
                            // start and end go in as raw longs, and only duration is converted:
                            // 90500 becomes 90.5.
                            timing.put(Strings.StringDecoder.decode(new byte[0], ""), event);
                            timing.put(Strings.StringDecoder.decode(new byte[0], ""), start);
                            timing.put(Strings.StringDecoder.decode(new byte[0], ""), end);
                            // Duration in seconds
                            timing.put(Strings.StringDecoder.decode(new byte[0], ""), duration / 1000.0d);
                            maps.put(Strings.StringDecoder.decode(new byte[0], ""), timing);
                            // Sent immediately with the filter skipped, so session timing is never
                            // dropped by EventFilter.
                            SdkFacade.trackMapFiltered(Strings.StringDecoder.decode(new byte[0], ""), maps, true, false);
                            SdkFacade.getLogTag();
                            String logMsg = Strings.StringDecoder.decode(new byte[0], "") + (((double) duration) / 1000.0d);
                        } catch (Exception e3) {
                        }
                    }

                    @Override
                    public void onActivityReported(String event, long ts, String activity, long value, long duration) {
                    }

                    @Override
                    public void onForeground() {
                        if (SdkFacade.sdk != null) {
                            SdkFacade.sdk.flush();
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }
                });
            } catch (Exception e2) {
            }
            // If either constructor throws, sdk stays null. Every later call then logs an error,
            // and a second initSdk call tries again.
            try {
                if (isTrackingEnabled()) {
                    sdk = new ActiveReportController();
                    String m = Strings.StringDecoder.decode(new byte[0], "") + id;
                } else {
                    sdk = new EventQueue();
                    String m2 = Strings.StringDecoder.decode(new byte[0], "") + id;
                }
            } catch (Exception e3) {
            }
            try {
                // A HashMap subclass with an instance initializer that adds two fixed entries; it
                // is sent non-immediately with the filter skipped.
                HashMap<String, Object> groupEvent = new HashMap<String, Object>() {
                    {
                        put(Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""));
                        put(Strings.StringDecoder.decode(new byte[0], ""), Strings.StringDecoder.decode(new byte[0], ""));
                    }
                };
                trackMapFiltered(Strings.StringDecoder.decode(new byte[0], ""), groupEvent, false, false);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            // A second startup event with null params, sent immediately and unfiltered.
            trackMapFiltered(Strings.StringDecoder.decode(new byte[0], ""), null, true, false);
            try {
                // Logs startup to EventTracker as well. A failure is printed and does not affect
                // the controller already assigned.
                EventTracker.logEvent(AppContext.getContext(), Strings.StringDecoder.decode(new byte[0], ""));
                String m7 = Strings.StringDecoder.decode(new byte[0], "");
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }
}
