/*
 * Declares the callbacks through which ReportManager forwards reports. Of these, ReportManager
 * calls only reportInstalls, reportCallbacks, reportEvents, reportEventBatch, reportBoolean and
 * reportKey, and it ignores their boolean results.
 */
package app.analytics;

import com.appsflyer.StoreItem;
import com.appsflyer.ScheduledEvent;
import com.appsflyer.ServerEvent;

import java.util.List;

/**
 * Receives what the app reports to the game: the listener that {@link ReportManager} hands its reports to.
 */
public interface AnalyticsListener {
    void reportEmpty();
    /**
     * Receives the EventRecord list that ReportManager.sendEvents copies into a list of
     * ScheduledEvent.
     */
    boolean reportInstalls(List<ScheduledEvent> result);
    void reportMessage(String message);
    /**
     * Receives the product items that sendSubscriptions copies into a list of StoreItem.
     */
    boolean reportEvents(List<StoreItem> result);
    void reportWarning(String message);
    boolean reportStatus(String s);
    boolean reportFailure(String s);
    void reportNotice(String message);
    boolean reportDetail(String detail);
    void reportAlert(String message);
    boolean reportResult(String s);
    boolean reportState(String s);
    boolean reportInfo(String s);
    boolean reportTrace(String s);
    void reportDebug(String debug);
    void onInterstitialAdClicked(String eventName);
    void onRewardedVideoAdClosed(String eventName);
    void reportCode(String code);
    boolean reportQuietly(String message);
    boolean reportReason(String reason);
    void reportSummary(String summary);
    void reportSkip(String skip);
    boolean reportCheck(String check);
    /**
     * Receives the tracking switch from setTrackingEnabled.
     */
    boolean reportBoolean(boolean value);
    boolean reportKey(String key);
    /**
     * Receives the product items that sendContacts copies into a list of StoreItem.
     */
    boolean reportEventBatch(List<StoreItem> batch);
    boolean reportToken(String token);
    void reportText(String text);
    /**
     * Receives the report events that sendReports copies into a list of ServerEvent.
     */
    boolean reportCallbacks(List<ServerEvent> callbacks);
}
