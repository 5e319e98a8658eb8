/*
 * Forwards event lists, store items, the tracking switch and the user id to one registered
 * AnalyticsListener. Each list is copied into a new list of the listener's supertype before being
 * handed over. With no listener set, every call drops its data without queuing it.
 */
package app.analytics;

import com.appsflyer.EventRecord;
import com.appsflyer.ProductItem;
import com.appsflyer.ReportEvent;
import com.appsflyer.StoreItem;
import com.appsflyer.ScheduledEvent;
import com.appsflyer.ServerEvent;

import java.util.ArrayList;
import java.util.List;

/** Hands the app's reports (events, store items, the reporting switch, the user) to the registered listener. */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();

    private AnalyticsListener listener;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * Replacing the listener also updates ReportState.enabled, and passing null turns it off.
     */
    public void setListener(AnalyticsListener listener) {
        this.listener = listener;
        ReportState.getInstance().enabled = listener != null;
    }

    /**
     * A null list throws when it is copied, but only while a listener is set.
     */
    public void sendEvents(List<EventRecord> events) {
        if (listener != null) {
            listener.reportInstalls(new ArrayList<ScheduledEvent>(events));
        }
    }

    public void sendReports(List<ReportEvent> reports) {
        if (listener != null) {
            listener.reportCallbacks(new ArrayList<ServerEvent>(reports));
        }
    }

    public void sendSubscriptions(List<ProductItem> items) {
        if (listener != null) {
            listener.reportEvents(new ArrayList<StoreItem>(items));
        }
    }

    public void sendContacts(List<ProductItem> items) {
        if (listener != null) {
            listener.reportEventBatch(new ArrayList<StoreItem>(items));
        }
    }

    /**
     * Ignored until a listener is registered, so a value set earlier is not replayed.
     */
    public void setTrackingEnabled(boolean enabled) {
        if (listener != null) {
            listener.reportBoolean(enabled);
        }
    }

    public void setUserId(String userId) {
        if (listener != null) {
            listener.reportKey(userId);
        }
    }
}
