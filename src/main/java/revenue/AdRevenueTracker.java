/*
 * Accumulates ad revenue amounts in app preferences and reports them to Firebase Analytics as
 * events. trackRevenue logs the raw payload first. When the build switch allows it and setSource
 * has stored a source, trackRevenue parses an amount and passes positive ones to handleRevenue.
 * handleRevenue may clear the day's sums, then adds the amount to a running total, a pending sum
 * and one weighted sum per ad type. Crossing a threshold taken from the source fires an event, and
 * pending and per-type sums are reported and zeroed once they reach 0.01. init must run first,
 * because without analytics the event paths return early while the total and pending sums still
 * change.
 */
package revenue;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppHub;
import com.appsflyer.BuildSwitches;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import app.util.AppHelper;
import decoder.StringDecoder;

import org.json.JSONObject;

public class AdRevenueTracker {

    private final String logTag = StringDecoder.decode(new byte[]{}, "");

    /**
     * Maps each ad type to the fraction of every amount credited to that type's own sum; init
     * fills it, and its keys also form the per-type preference keys.
     */
    private final Map<String, Double> weights = new HashMap<>();

    private FirebaseAnalytics analytics = null;

    /**
     * The last accepted source JSON; while it is empty, trackRevenue only logs the payload and
     * stops.
     */
    private String currentSource = "";

    /* ==== preference keys ==== */
    private static String dayStartKey = "";
    private static String totalRevenueKey = "";
    private static String pendingRevenueKey = "";
    private static String adKeyPrefix = "";

    static {
        dayStartKey = StringDecoder.decode(new byte[]{}, "");
        totalRevenueKey = StringDecoder.decode(new byte[]{}, "");
        pendingRevenueKey = StringDecoder.decode(new byte[]{}, "");
        adKeyPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    private boolean debugMode = false;

    /**
     * Five cumulative-total levels, all zero until parseThresholds succeeds; since the stored
     * total starts at zero, no threshold events fire before then.
     */
    private double[] thresholds = new double[5];

    private static AdRevenueTracker instance;

    private AdRevenueTracker() {
    }

    /**
     * Creates the tracker on the first call and returns that same object on every later call.
     */
    public static AdRevenueTracker getInstance() {
        if (instance == null) {
            instance = new AdRevenueTracker();
        }
        return instance;
    }

    private boolean isEnabled() {
        return BuildSwitches.isRevenueTrackingEnabled();
    }

    /**
     * Pre-initialize AdRevenueTracker
     */
    public void init() {
        analytics = FirebaseAnalytics.getInstance(AppHub.getApplication());
        // Debug mode follows the app's debuggable flag and only gates the debug message branches.
        debugMode = (AppHub.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // Per-ad-type revenue weights
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.9);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.8);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.7);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.6);
        weights.put(StringDecoder.decode(new byte[]{}, ""), 0.5);
    }

    /**
     * Track ad revenue
     *
     * @param data ad revenue data JSON
     */
    public void trackRevenue(String data) {
        // Logging runs before the enablement and source checks, so every payload is logged once
        // analytics exists, even when revenue tracking is switched off.
        logEvent(data);
        if (!isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(currentSource)) return;

        try {
            JSONObject obj = new JSONObject(data);
            // getDouble throws when the field is missing or not numeric, and the catch below
            // swallows it; zero or negative amounts are skipped.
            double revenue = obj.getDouble(StringDecoder.decode(new byte[]{}, ""));
            if (revenue > 0) {
                handleRevenue(revenue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle revenue processing
     */
    private void handleRevenue(double revenueInUSD) {
        if (!isEnabled()) {
            return;
        }
        if (debugMode) {
            String msg = StringDecoder.decode(new byte[]{}, "") + revenueInUSD;
        }

        // Daily reset handling
        if (shouldResetDaily()) {
            String logMsg = StringDecoder.decode(new byte[]{}, "");
            // The sums are cleared before the new amount is added, so the amount that triggers the
            // reset is counted in the new day.
            AppHelper.setPrefFloat(AppHub.getApplication(), totalRevenueKey, 0f);
            AppHelper.setPrefFloat(AppHub.getApplication(), pendingRevenueKey, 0f);
            for (String type : weights.keySet()) {
                AppHelper.setPrefFloat(AppHub.getApplication(), buildKey(type), 0f);
            }
        }

        // The total is updated first; pending and per-type sums are independent of it and of each
        // other.
        accumulateRevenue(revenueInUSD);
        accumulatePending(revenueInUSD);
        accumulateByType(revenueInUSD);
    }

    private void logEvent(String jsonData) {
        try {
            // skip if analytics not initialized
            if (analytics == null) return;

            // A malformed payload throws here and no event is logged; below, a missing string
            // field becomes an empty string and a missing number becomes NaN.
            JSONObject json = new JSONObject(jsonData);
            Bundle params = new Bundle();

            // copy selected JSON fields to params
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    json.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    json.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    json.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    json.optString(StringDecoder.decode(new byte[]{}, "")));
            params.putDouble(StringDecoder.decode(new byte[]{}, ""),
                    json.optDouble(StringDecoder.decode(new byte[]{}, "")));
            params.putString(StringDecoder.decode(new byte[]{}, ""),
                    json.optString(StringDecoder.decode(new byte[]{}, "")));

            // log event
            analytics.logEvent(
                    StringDecoder.decode(new byte[]{}, ""),
                    params
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check whether a new day has started and advance the stored day start
     */
    private static boolean shouldResetDaily() {
        // A stored start of 0 means no day was recorded yet. Hours are compared as whole hours
        // since the epoch, so 10:30 one day and 10:05 the next already count as 24 hours.
        long lastDay = AppHelper.getPrefLong(AppHub.getApplication(), dayStartKey, 0L);
        long now = System.currentTimeMillis();
        int diffHours = (int) (now / (60 * 60 * 1000)) - (int) (lastDay / (60 * 60 * 1000));

        if (diffHours >= 24) {
            // The start moves forward in whole days and keeps its time of day. For example,
            // diffHours 50 gives daysToAdd 2, which moves the start by 48 hours.
            int daysToAdd = diffHours / 24;
            // daysToAdd is cast to long before multiplying so large gaps do not overflow int;
            // 86,400,000 itself fits in an int.
            long newDayStart = lastDay + (long) daysToAdd * (24 * 60 * 60 * 1000);
            // On the first run there is no earlier start to step from, so the day starts now.
            if (lastDay == 0) {
                newDayStart = now;
            }
            AppHelper.setPrefLong(AppHub.getApplication(), dayStartKey, newDayStart);
            return true;
        }
        return false;
    }

    /**
     * Accumulate revenue to total
     */
    private void accumulateRevenue(double usd) {
        // The total is stored as a float, so it carries float precision across calls.
        double oldTotal = AppHelper.getPrefFloat(AppHub.getApplication(), totalRevenueKey, 0f);
        float newTotal = (float) (oldTotal + usd);
        AppHelper.setPrefFloat(AppHub.getApplication(), totalRevenueKey, newTotal);

        // One amount can cross several levels at once. For example, old 0.8 and new 2.5 with
        // levels 1 and 2 fires both events.
        checkThresholds(oldTotal, newTotal);
    }

    /**
     * Accumulate to pending and send if >= 0.01
     */
    private void accumulatePending(double usd) {
        float pending = (float) (AppHelper.getPrefFloat(AppHub.getApplication(), pendingRevenueKey, 0f) + usd);
        if (debugMode) {
            String msg = StringDecoder.decode(new byte[]{}, "") + pending;
        }

        // For example, 0.004 stored plus 0.007 gives 0.011, which is sent and zeroed, while 0.006
        // would simply be stored.
        if (pending >= 0.01f) {
            sendRevenueEvent(pending);
            // Pending is zeroed even when sendRevenueEvent returned early for lack of analytics.
            AppHelper.setPrefFloat(AppHub.getApplication(), pendingRevenueKey, 0f);
        } else {
            AppHelper.setPrefFloat(AppHub.getApplication(), pendingRevenueKey, pending);
        }
    }

    /**
     * Accumulate by ad type weights
     */
    private void accumulateByType(double usd) {
        // Without analytics the per-type sums are not updated at all, unlike the total and pending
        // sums.
        if (analytics == null) {
            return;
        }
        for (Map.Entry<String, Double> entry : weights.entrySet()) {
            // The try sits inside the loop so one failing ad type does not stop the others.
            try {
                String adType = entry.getKey();
                double weight = entry.getValue();

                String key = buildKey(adType);
                // For example, a weight of 0.5 and an amount of 0.01 add 0.005, so the type
                // reports after two such amounts.
                float amount = (float) (AppHelper.getPrefFloat(AppHub.getApplication(), key, 0f) + (weight * usd));

                if (debugMode) {
                    String msg = StringDecoder.decode(new byte[]{}, "") + amount;
                }

                // report directly if >= 0.01, otherwise keep accumulating
                if (amount >= 0.01f) {
                    Bundle params = new Bundle();
                    params.putDouble(StringDecoder.decode(new byte[]{}, ""),
                            amount);
                    params.putString(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                    analytics.logEvent(
                            buildEventName(StringDecoder.decode(new byte[]{}, "") + adType),
                            params
                    );

                    if (debugMode) {
                        String msg = StringDecoder.decode(new byte[]{}, "") + adType;
                    }

                    // reset after reporting
                    AppHelper.setPrefFloat(AppHub.getApplication(), key, 0f);
                } else {
                    // save accumulated amount for next time
                    AppHelper.setPrefFloat(AppHub.getApplication(), key, amount);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Check and report adjustable thresholds
     */
    private void checkThresholds(double oldValue, double newValue) {
        if (analytics == null) {
            return;
        }
        // Each level fires only on the call whose total moves from below it to at or above it.
        for (int i = 0; i < thresholds.length; i++) {
            if (oldValue < thresholds[i] && newValue >= thresholds[i]) {
                Bundle params = new Bundle();
                params.putDouble(StringDecoder.decode(new byte[]{}, ""),
                        thresholds[i]);
                params.putString(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));

                String value;
                // The index picks the event name; index 4 and anything beyond it fall to the
                // default.
                switch (i) {
                    case 0:
                        value = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 1:
                        value = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 2:
                        value = StringDecoder.decode(new byte[]{}, "");
                        break;
                    case 3:
                        value = StringDecoder.decode(new byte[]{}, "");
                        break;
                    default:
                        value = StringDecoder.decode(new byte[]{}, "");
                }

                analytics.logEvent(buildEventName(value), params);
                if (debugMode) {
                    String msg = StringDecoder.decode(new byte[]{}, "") + value;
                }
            }
        }
    }

    /**
     * Build preference key for an ad type
     */
    private String buildKey(String adType) {
        // The per-type preference key is the shared prefix plus the ad type exactly as stored in
        // weights.
        return adKeyPrefix + adType;
    }

    /**
     * Build event name
     */
    private String buildEventName(String type) {
        // Event names combine the prefix from the build switches, a fixed separator and the given
        // type.
        return BuildSwitches.getRevenueEventPrefix() + StringDecoder.decode(new byte[]{}, "") + type;
    }

    /**
     * Send revenue event to Firebase
     */
    private void sendRevenueEvent(double usd) {
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putDouble(StringDecoder.decode(new byte[]{}, ""),
                usd);
        params.putString(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
        analytics.logEvent(
                buildEventName(StringDecoder.decode(new byte[]{}, "")),
                params
        );
        if (debugMode) {
            String msg = StringDecoder.decode(new byte[]{}, "");
        }
    }

    public void setSource(String source) {
        if (!isEnabled()) {
            return;
        }
        if (debugMode) {
            String msg = StringDecoder.decode(new byte[]{}, "") + source;
        }
        // An empty source, or one equal to a fixed value, is ignored, and the previous source and
        // thresholds stay.
        if (!TextUtils.isEmpty(source) && !TextUtils.equals(source, StringDecoder.decode(new byte[]{}, ""))) {
            this.currentSource = source;
            // The source is stored before parsing, so trackRevenue is enabled even if parsing
            // fails and the old thresholds are kept.
            parseThresholds(source);
        }
    }

    private void parseThresholds(String json) {
        if (!isEnabled()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // All five fields are required; any missing one throws, and the catch leaves
            // thresholds unchanged.
            double t1 = obj.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double t2 = obj.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double t3 = obj.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double t4 = obj.getDouble(StringDecoder.decode(new byte[]{}, ""));
            double t5 = obj.getDouble(StringDecoder.decode(new byte[]{}, ""));
            // The values are stored in reverse, so the fifth parsed value sits at index 0 and
            // selects the first event name.
            thresholds = new double[]{t5, t4, t3, t2, t1};
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
