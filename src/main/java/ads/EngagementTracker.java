/*
 * Counts app launches in shared preferences and reports engagement events through EventReporter
 * and Firebase Analytics. trackLaunch is the entry point: initialize stores the first-launch time,
 * fills the milestone set and gets the Firebase instance, then the per-day and lifetime counters
 * are raised and the milestone and retention checks run. A rolling day start, kept by
 * rollDayIfNeeded, resets the per-day session counter. onResume only runs the retention check,
 * which does nothing until trackLaunch or initAnalytics has set the analytics field in this
 * process.
 */
package ads;

import android.os.Bundle;

import com.appsflyer.EventReporter;
import com.appsflyer.ad.AppsFlyerAdUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;
import java.util.Set;

import codec.StringDecoder;
import app.util.AppHelper;
import app.events2.SdkFacade;

public class EngagementTracker {
    private final String tag = StringDecoder.decode(new byte[]{}, "");

    private static final String dayKey = StringDecoder.decode(new byte[]{}, "");


    private static final String firstLaunchKey = StringDecoder.decode(new byte[]{}, "");
    private static final String sessionCountKey = StringDecoder.decode(new byte[]{}, "");
    public static String launchCountKey = StringDecoder.decode(new byte[]{}, "");
    private static final String promptCountKey = StringDecoder.decode(new byte[]{}, "");
    private static final String promptShownKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * Built eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static final EngagementTracker instance = new EngagementTracker();

    /**
     * Session counts at which logMilestone may log; filled once by initialize.
     */
    private Set<Integer> milestones;

    /**
     * Stays null until initAnalytics runs, and both logging methods return early while it is null.
     */
    private FirebaseAnalytics analytics = null;

    private EngagementTracker() {
    }

    public static EngagementTracker getInstance() {
        return instance;
    }

    private void initialize() {
        // A stored 0 means no first launch was recorded, so the timestamp is written only once and
        // later calls keep it.
        long firstLaunch = AppHelper.getPrefLong(AppsFlyerAdUtils.getApplication(), firstLaunchKey, 0);
        if (firstLaunch == 0) {
            AppHelper.setPrefLong(AppsFlyerAdUtils.getApplication(), firstLaunchKey, System.currentTimeMillis());
        }

        if (milestones == null) {
            milestones = new HashSet<>();
            milestones.add(3);
            milestones.add(5);
            milestones.add(8);
            milestones.add(12);
        }
        initAnalytics();
    }


    /**
     * Integer division gives whole days, so 30 hours after the first launch returns 1; with
     * nothing stored it returns 0.
     */
    private long getDaysSinceFirstLaunch() {
        long firstLaunch = AppHelper.getPrefLong(AppsFlyerAdUtils.getApplication(), firstLaunchKey, 0);
        if (firstLaunch == 0) {
            return 0;
        }
        return (System.currentTimeMillis() - firstLaunch) / (1000 * 60 * 60 * 24);
    }


    /**
     * Compares whole epoch hours and returns true only when it wrote a new day start. Example:
     * start stored at 10:00 and now is 13:30 the next day, so the delta is 27 hours, passedDays is
     * 1, and the new start is 10:00 that day. Advancing by whole days keeps the boundary at the
     * first start's time of day.
     */
    private boolean rollDayIfNeeded() {
        long lastDay = AppHelper.getPrefLong(AppsFlyerAdUtils.getApplication(), dayKey, 0);
        long now = System.currentTimeMillis();

        int nowHours = (int) (now / (3600 * 1000));
        int lastHours = (int) (lastDay / (3600 * 1000));
        int deltaHourTimes = nowHours - lastHours;
        if (deltaHourTimes >= 24) {
            int passedDays = deltaHourTimes / 24;
            long day = passedDays * 24 * 60 * 60 * 1000L + lastDay;
            // With no stored start, the hour delta is huge, so the first call always rolls and
            // stores the current time.
            if (lastDay == 0) {
                day = now;
            }
            AppHelper.setPrefLong(AppsFlyerAdUtils.getApplication(), dayKey, day);
            return true;
        } else {
            return false;
        }
    }


    public void trackLaunch() {
        try {
            StringDecoder.decode(new byte[]{}, "");
            initialize();
            // The reset happens before the increment, so the first session of a new day counts as
            // 1.
            if (rollDayIfNeeded()) {
                // reset the counter on new day
                AppHelper.setPrefInt(AppsFlyerAdUtils.getApplication(), sessionCountKey, 0);
            }
            int sessionCount = AppHelper.getPrefInt(AppsFlyerAdUtils.getApplication(), sessionCountKey, 0);
            sessionCount += 1;
            AppHelper.setPrefInt(AppsFlyerAdUtils.getApplication(), sessionCountKey, sessionCount);

            int launchCount = AppHelper.getPrefInt(AppsFlyerAdUtils.getApplication(), launchCountKey, 0);
            launchCount += 1;
            AppHelper.setPrefInt(AppsFlyerAdUtils.getApplication(), launchCountKey, launchCount);


            // Both checks use >=, so each event is reported again on every later launch that day;
            // from the eighth session on, both are sent.
            if (sessionCount >= 5) {
                String event5 = StringDecoder.decode(new byte[]{}, "");
                EventReporter.report(event5);
            }

            if (sessionCount >= 8) {
                String event5 = StringDecoder.decode(new byte[]{}, "");
                EventReporter.report(event5);
            }

            try {
                // launchCount is a lifetime count that is never reset. The inner try lets a
                // failure here still reach the milestone and retention logging. The stored float
                // is multiplied by 7.85 before it goes into the bundle.
                if (launchCount >= 8 && AppsFlyerAdUtils.getAnalytics() != null) {
                    float value = AppHelper.getPrefFloat(AppsFlyerAdUtils.getApplication(),
                            StringDecoder.decode(new byte[]{}, ""), 0.0F);
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                    bundle.putFloat(StringDecoder.decode(new byte[]{}, ""), value * 7.85F);
                    bundle.putString(StringDecoder.decode(new byte[]{}, ""), SdkFacade.getDeviceId());
                    bundle.putString(StringDecoder.decode(new byte[]{}, ""), SdkFacade.getAppVersion());
                    bundle.putLong(StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                    AppsFlyerAdUtils.getAnalytics()
                            .logEvent(StringDecoder.decode(new byte[]{}, ""), bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // These run after initialize, so the analytics field is already set.
            logMilestone(sessionCount);
            logRetentionEvent(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the instance only once; later calls keep it.
     */
    public void initAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(AppsFlyerAdUtils.getApplication());
        }
    }

    /**
     * Passes false, so a resume never adds to the prompt count.
     */
    public void onResume() {
        logRetentionEvent(false);
    }

    private void logMilestone(int session) {
        if (analytics == null || milestones == null) {
            return;
        }

        // Logs only at exactly 3, 5, 8 or 12 sessions, and only while under a day has passed since
        // the first launch.
        if (!milestones.contains(session)) {
            return;
        }

        if (getDaysSinceFirstLaunch() != 0) {
            return;
        }

        if (session == 3) {
            analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (session == 5) {
            analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (session == 8) {
            analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        } else if (session == 12) {
            analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        }
    }

    /**
     * On day 0, launches passed with true are counted into promptCount. On day 1, if at least
     * three were counted, an event is logged for each threshold reached, once. From day 2 on,
     * nothing happens.
     */
    private void logRetentionEvent(boolean shouldAddPromptCount) {
        long days = getDaysSinceFirstLaunch();
        if (days > 1) {
            return;
        }

        if (analytics == null) {
            return;
        }

        // Read before the day-0 increment, so the stored value rises by one per counted launch.
        int promptCount = AppHelper.getPrefInt(AppsFlyerAdUtils.getApplication(), promptCountKey, 0);


        if (days == 0) {
            if (shouldAddPromptCount) {
                AppHelper.setPrefInt(AppsFlyerAdUtils.getApplication(), promptCountKey, promptCount + 1);
            }
            return;
        }

        // Fewer than three counted day-0 launches means no day-one events.
        if (promptCount < 3) {
            return;
        }

        if (days == 1) {
            // The flag, set after the loop, limits this block to one run while the preference is
            // kept.
            if (!AppHelper.getPrefBoolean(AppsFlyerAdUtils.getApplication(), promptShownKey, false)) {

                int[] milestones = {3, 5, 8, 12, 15, 20, 25};
                // The loop never breaks, so a count of 9 logs the events at indexes 0, 1 and 2,
                // for thresholds 3, 5 and 8.
                for (int i = 0; i < milestones.length; i++) {
                    int milestone = milestones[i];
                    if (promptCount >= milestone) {
                        String event = "";
                        switch (i) {
                            case 0:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 1:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 2:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 3:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 4:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 5:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                            case 6:
                                event = StringDecoder.decode(new byte[]{}, "");
                                break;
                        }

                        analytics.logEvent(event, null);
                    }
                }
                AppHelper.setPrefBoolean(AppsFlyerAdUtils.getApplication(), promptShownKey, true);
            }
        }
    }
}
