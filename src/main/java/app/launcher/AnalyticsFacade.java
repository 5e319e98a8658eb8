/*
 * A singleton facade through which the launcher reports lifecycle changes, analytics events,
 * purchases and remote settings lookups, and asks for an update dialog. Nearly every method checks
 * isNewSdk() on each call and forwards to one of two backends: PendingEventManager, SdkConfig,
 * ConfigStore and ResponseHandler, or AttributionManager, ConfigManager, ConfigHolder and
 * RemoteConfigManager. The timed report methods all go through logTimedEvent, which combines an
 * event key, AppHub's milliseconds since start and the activity-tracking flag into one JSON
 * payload for SdkFacade. Some methods, such as getDelay and the RemoteSettings lookups, reach the
 * same object whichever backend is selected.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.b;
import com.appsflyer.AppHub;
import com.appsflyer.l_2;
import com.appsflyer.m_2;
import com.appsflyer.BuildSwitches;

import app.attribution.AttributionManager;
import app.attribution.RemoteConfigManager;
import app.attribution.SessionTimer;
import app.billing.BillingFacade;
import app.config2.ConfigHolder;
import app.config2.ConfigManager;
import app.config2.RemoteSettings;
import app.events.Event;
import app.events.EventBus;
import app.monitor.HeartbeatManager;
import app.monitor.PendingEventManager;
import app.monitor.ResponseHandler;
import app.referrer.ReferrerTracker;
import app.events2.SdkFacade;
import session.SessionReporter;
import app.settings.ConfigStore;
import app.settings.SdkConfig;
import strings.StringDecoder;
import tracking.SessionTracker;
import app.util.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsFacade {

    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance() is the
     * only way to obtain it.
     */
    private static final AnalyticsFacade INSTANCE = new AnalyticsFacade();

    /**
     * Incremented only by onFrameStart. No other method in this class writes it.
     */
    private int callCount = 0;
    /**
     * Captured once, when the singleton is constructed at class load. The timed reports use
     * AppHub.getMillisSinceStart() instead.
     */
    private long startTimeMillis = System.currentTimeMillis();


    private AnalyticsFacade() {
    }



    public static AnalyticsFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Reads AppHub's flag afresh on every call, so each report carries the value current at that
     * moment.
     */
    private boolean isTrackingEnabled() {
        return AppHub.isActivityTracking();
    }

    /**
     * Builds the payload for one timed report and sends it with SdkFacade.trackWithParams. Any
     * exception, from a JSON put or from the send, is caught and printed, so callers never see a
     * failure.
     */
    private void logTimedEvent(String eventName, long elapsedMs, boolean trackingEnabled) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            // The elapsed time is only attached when it lies within two minutes
            if (elapsedMs > 0 && elapsedMs < 120000) {
                // Callers pass -1 to leave the time out. For example, 95000 ms is attached, while
                // 130000 ms and -1 both fail the check and are omitted.
                params.put(StringDecoder.decode(new byte[]{}, ""), elapsedMs);
            }
            // The flag is added only when true. A false flag leaves the key absent rather than
            // storing false.
            if (trackingEnabled) {
                params.put(StringDecoder.decode(new byte[]{}, ""), true);
            }
            SdkFacade.trackWithParams(StringDecoder.decode(new byte[]{}, ""), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same way for both backends. It only connects the referrer tracker to the
     * application.
     */
    public void init(Application application) {
        ReferrerTracker.getInstance().connect(application);
    }

    /**
     * Registers the new activity with the selected backend's manager. savedInstanceState is not
     * used.
     */
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (isNewSdk()) {
            PendingEventManager.getInstance().register(activity);
        } else {
            AttributionManager.getInstance().register(activity);
        }
    }

    /**
     * Order in both branches: the foreground event is published first, then the b, m_2 and l_2
     * calls, and the backend manager last. Only the new-backend path also calls
     * BillingFacade.release(activity), and it does so between m_2.g() and l_2.d().
     */
    public void onActivityResumed(@NonNull Activity activity) {
        if (isNewSdk()) {
            EventBus.getInstance().publish(Event.EVENT_FOREGROUND, null);
            b.b(activity);
            m_2.g();
            BillingFacade.release(activity);
            l_2.d(activity);
            PendingEventManager.getInstance().onResume(activity);
        } else {
            EventBus.getInstance().publish(Event.EVENT_FOREGROUND, null);
            b.b(activity);
            m_2.g();
            l_2.d(activity);
            AttributionManager.getInstance().onActivityResumed(activity);
        }
    }

    /**
     * Like onFrameStart, reportBackground, reportForeground and reportLaunchEvents, this sends one
     * timed report. These methods differ only in the event key they pass.
     */
    public void onPause() {
        long now = AppHub.getMillisSinceStart();
        logTimedEvent(StringDecoder.decode(new byte[]{}, ""), now, isTrackingEnabled());
    }

    public void reportSessionStart() {
        if (isNewSdk()) {
            SessionReporter.getInstance().reportStart();
        } else {
            SessionTracker.getInstance().reportStart();
        }
    }

    public void refreshConfig() {
        if (isNewSdk()) {
            SdkConfig.getInstance().refresh();
        } else {
            ConfigManager.getInstance().syncState();
        }
    }

    /**
     * Bumps the frame counter before reporting, so the count includes the current call even if the
     * report fails.
     */
    public void onFrameStart() {
        callCount++;
        long now = AppHub.getMillisSinceStart();
        logTimedEvent(StringDecoder.decode(new byte[]{}, ""), now, isTrackingEnabled());
    }

    /**
     * Does nothing. Resume work is done in onActivityResumed.
     */
    public void onResume() {
    }

    /**
     * Mirrors onActivityResumed, with the background event and the a/f/c counterparts. There is no
     * BillingFacade call on this path.
     */
    public void onActivityStopped(@NonNull Activity activity) {
        if (isNewSdk()) {
            EventBus.getInstance().publish(Event.EVENT_BACKGROUND, null);
            b.a(activity);
            m_2.f();
            l_2.c(activity);
            PendingEventManager.getInstance().onPause(activity);
        } else {
            EventBus.getInstance().publish(Event.EVENT_BACKGROUND, null);
            b.a(activity);
            m_2.f();
            l_2.c(activity);
            AttributionManager.getInstance().onActivityPaused(activity);
        }
    }

    public void reportBackground() {
        long now = AppHub.getMillisSinceStart();
        logTimedEvent(StringDecoder.decode(new byte[]{},
            ""), now, isTrackingEnabled());
    }

    public void onDestroy() {
    }

    /**
     * Delegates with an empty order id. The new backend ignores the order id in any case.
     */
    public void purchase(String sku) {
        purchase(sku, "");
    }

    /**
     * Publishes whether the device currently has a network connection, as a Boolean. Both branches
     * send the same event.
     */
    public void reportConsentState() {
        if (isNewSdk()) {
            EventBus.getInstance().publish(Event.EVENT_CONSENT_STATE, Boolean.valueOf(DeviceInfo.isNetworkConnected(AppHub.getApplication())));
        } else {
            EventBus.getInstance().publish(Event.EVENT_CONSENT_STATE, Boolean.valueOf(DeviceInfo.isNetworkConnected(AppHub.getApplication())));
        }
    }

    /**
     * Reads the tracking flag once, so both reports carry the same value. Each passes -1, so
     * neither attaches an elapsed time.
     */
    public void reportLoginEvents() {
        boolean enabled = isTrackingEnabled();
        logTimedEvent(StringDecoder.decode(new byte[]{},
            ""), -1, enabled);
        logTimedEvent(StringDecoder.decode(new byte[]{}, ""), -1, enabled);
    }

    public void reportForeground() {
        long elapsed = AppHub.getMillisSinceStart();
        logTimedEvent(StringDecoder.decode(new byte[]{}, ""), elapsed, isTrackingEnabled());
    }

    /**
     * The new backend reads from HeartbeatManager and the old one from SessionTimer. The two
     * values come from separate timers.
     */
    public long getElapsedTime() {
        if (isNewSdk()) {
            return HeartbeatManager.getInstance().getElapsedTime();
        }
        return SessionTimer.getInstance().getElapsedMillis();
    }

    public void reportLaunchEvents() {
        long elapsed = AppHub.getMillisSinceStart();
        logTimedEvent(StringDecoder.decode(new byte[]{}, ""), elapsed, isTrackingEnabled());
    }

    public String getUserName() {
        if (isNewSdk()) {
            return ConfigStore.getInstance().getUserName();
        }
        return ConfigHolder.getInstance().getUserName();
    }

    public float getSampleRate() {
        if (isNewSdk()) {
            return SdkConfig.getInstance().getSampleRate();
        }
        return ConfigManager.getInstance().getSampleRate();
    }

    public String getUserId() {
        if (isNewSdk()) {
            return SdkConfig.getInstance().getUserId();
        }
        return ConfigManager.getInstance().getUserId();
    }

    public float getDelay() {
        if (isNewSdk()) {
            return RemoteSettings.getInstance().getDelay();
        }
        return RemoteSettings.getInstance().getDelay();
    }

    public boolean isEnabled() {
        if (isNewSdk()) {
            return SdkConfig.getInstance().isEnabled();
        }
        return ConfigManager.getInstance().isEnabled();
    }

    /**
     * On the new backend, readiness means PendingEventManager reports itself enabled. On the old
     * one it is AttributionManager's SDK-ready flag.
     */
    public boolean isReady() {
        if (isNewSdk()) {
            return PendingEventManager.getInstance().isEnabled();
        }
        return AttributionManager.getInstance().isSdkReady();
    }

    public String getConfigJson() {
        if (isNewSdk()) {
            return ConfigStore.getInstance().getConfigJson();
        }
        return ConfigHolder.getInstance().getConfigJson();
    }

    public void fetchConfig() {
        if (isNewSdk()) {
            ResponseHandler.getInstance().requestSync();
        } else {
            RemoteConfigManager.getInstance().fetchConfig();
        }
    }

    /**
     * Forwards the id as a request payload on the new backend, or as a refresh argument on the old
     * one. It is not stored in this class.
     */
    public void setUserId(String userId) {
        if (isNewSdk()) {
            ResponseHandler.getInstance().sendParsedRequest(userId);
        } else {
            RemoteConfigManager.getInstance().refresh(userId);
        }
    }

    public boolean isFeatureEnabled(String key) {
        if (isNewSdk()) {
            return RemoteSettings.getInstance().isFeatureEnabled(key);
        }
        return RemoteSettings.getInstance().isFeatureEnabled(key);
    }

    // Selects which SDK backend handles each call
    public boolean isNewSdk() {
        // Not cached, so each facade method sees the BuildSwitches value at the moment it is
        // called.
        return BuildSwitches.isNewSdk();
    }

    /**
     * The defaultValue is passed through unchanged. Lookup and fallback happen inside
     * RemoteSettings.
     */
    public boolean getFlag(String key, boolean defaultValue) {
        if (isNewSdk()) {
            return RemoteSettings.getInstance().getFeatureFlag(key, defaultValue);
        }
        return RemoteSettings.getInstance().getFeatureFlag(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        if (isNewSdk()) {
            return RemoteSettings.getInstance().getFloatValue(key, defaultValue);
        }
        return RemoteSettings.getInstance().getFloatValue(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (isNewSdk()) {
            return RemoteSettings.getInstance().getStringValue(key, defaultValue);
        }
        return RemoteSettings.getInstance().getStringValue(key, defaultValue);
    }

    /**
     * Delegates straight to DialogHelper. That call may show nothing, for example when no activity
     * is active or an earlier alert was cancelled.
     */
    public void showUpdateDialog(String title, boolean forceUpdate, String packageName, String downloadUrl) {
        DialogHelper.getInstance().showAlert(title, forceUpdate, packageName, downloadUrl);
    }

    public void applySession(String message) {
        if (isNewSdk()) {
            ResponseHandler.getInstance().handleListJson(message);
        } else {
            RemoteConfigManager.getInstance().applySession(message);
        }
    }

    /**
     * Always stores the key. The value is stored only if it is neither null nor empty, and
     * TextUtils.isEmpty treats both alike. The map then goes through logEvent, which picks the
     * backend.
     */
    public void trackResult(int eventType, String key, String value) {
        if (isNewSdk()) {
            Map<String, String> data = new HashMap<>();
            data.put(StringDecoder.decode(new byte[]{},
                ""), key);
            if (!TextUtils.isEmpty(value)) {
                data.put(StringDecoder.decode(new byte[]{}, ""), value);
            }
            logEvent(eventType, data);
        } else {
            Map<String, String> data = new HashMap<>();
            data.put(StringDecoder.decode(new byte[]{},
                ""), key);
            if (!TextUtils.isEmpty(value)) {
                data.put(StringDecoder.decode(new byte[]{}, ""), value);
            }
            logEvent(eventType, data);
        }
    }

    public void detachActivity(@NonNull Activity activity) {
        if (isNewSdk()) {
            BillingFacade.detach(activity);
        } else {
            BillingFacade.detach(activity);
        }
    }

    public void fetchItems(List<Integer> ids) {
        if (isNewSdk()) {
            ResponseHandler.getInstance().requestByIds(ids);
        } else {
            RemoteConfigManager.getInstance().fetchItems(ids);
        }
    }

    /**
     * The new backend receives only the SKU. The old backend also receives the order id.
     */
    public void purchase(String sku, String orderId) {
        if (isNewSdk()) {
            BillingFacade.requestSku(sku);
        } else {
            AttributionManager.getInstance().purchase(sku, orderId);
        }
    }

    public void reportById(String identifier) {
        if (isNewSdk()) {
            PendingEventManager.getInstance().markIdSeen(identifier);
        } else {
            AttributionManager.getInstance().reportById(identifier);
        }
    }

    /**
     * The old backend's initializer takes a second, fixed string argument. The new one takes only
     * the application.
     */
    public void initSdk(Application application) {
        if (isNewSdk()) {
            SdkFacade.init(application);
        } else {
            SdkFacade.initSdk(application, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Carries the event type and the string map to the selected backend's sender.
     */
    public void logEvent(int eventType, Map<String, String> data) {
        if (isNewSdk()) {
            ResponseHandler.getInstance().sendEventWithParams(eventType, data);
        } else {
            RemoteConfigManager.getInstance().sendStatus(eventType, data);
        }
    }

    /**
     * Sends a single string value instead of a map.
     */
    public void logEventWithValue(int eventType, String value) {
        if (isNewSdk()) {
            ResponseHandler.getInstance().sendEventWithValue(eventType, value);
        } else {
            RemoteConfigManager.getInstance().sendValue(eventType, value);
        }
    }
}
