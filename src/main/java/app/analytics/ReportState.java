/*
 * Singleton flag recording whether ReportManager has a listener.
 */
package app.analytics;

/** Whether the game listens to the app's reports: a listener is registered with {@link ReportManager}. */
public class ReportState {
    private static final ReportState instance = new ReportState();

    /**
     * Set to true or false by ReportManager.setListener.
     */
    public boolean enabled;

    private ReportState() {
    }

    public static ReportState getInstance() {
        return instance;
    }
}
