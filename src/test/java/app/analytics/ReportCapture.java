/*
 * Installs a ReportManager listener whose logPair appends each report's JSON to a list, and
 * returns that list so the caller can read every report made after start returns.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

/** The app's report listener in the tests: keeps the JSON of each report. */
public final class ReportCapture {
    private ReportCapture() {
    }

    public static List<String> start() {
        List<String> reported = new ArrayList<>();
        ReportManager.getInstance().setListener(new AbstractAnalyticsLogListener() {
            @Override
            protected boolean logPair(String eventName, String json) {
                reported.add(json);
                return true;
            }
        });
        return reported;
    }
}
