/*
 * Tracks foreground sessions of an Android app and reports their timing to a SessionListener.
 * start registers a broadcast receiver and activity lifecycle callbacks, opens the first session
 * and schedules a heartbeat on the AppContext handler. The heartbeat re-posts itself after each
 * report. Lifecycle callbacks record when each activity resumes, report how long it stayed visible
 * when it pauses, and end the session once no started activities remain. All times come from
 * getCurrentTime, and the session id, session start and last report time are shared by the
 * heartbeat, the activity reports and the session end.
 */
package session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import codec.StringDecoder;
import app.events2.AppContext;
import app.events2.AppUtils;
import app.events2.SdkFacade;
import jd.Logger;

public class SessionTracker {
    private final String tag = StringDecoder.decode(new byte[]{}, "");

    // Core fields
    private Activity activity;
    private SessionListener listener;
    private boolean debuggable = false;
    private ActionReceiver receiver;

    /**
     * Static, so it is shared by every instance: once any instance finishes start, later start
     * calls on any instance only log and return.
     */
    private static boolean started = false;

    /**
     * Starts true. endSession clears it, and a later resume reopens the session through
     * beginSession. The heartbeat runnable returns early while it is false, which stops the
     * re-post chain.
     */
    private boolean sessionActive = true;
    /**
     * Decides whether startNewSession mints a new session id. Each resume clears it, and it is set
     * again after a gap of more than 30 s since the last pause, or by checkSessionTimeout.
     */
    private boolean firstResume = true;
    private boolean enabled = false;
    private boolean debugMode = false;

    // Time base and session info
    private long sessionStart = 0;
    /**
     * This value and baseWallClock are captured as a pair, and resetBaseTimes refreshes both
     * together.
     */
    private long baseElapsedRealtime = SystemClock.elapsedRealtime(); // Based on system monotonic time
    private long baseWallClock = System.currentTimeMillis();          // Based on wall clock

    private String sessionId = StringDecoder.decode(new byte[]{}, "");
    private long sessionStartMs=0;
    private final Random random = new Random();
    /**
     * Start point of the next heartbeat delta. checkSessionTimeout also compares against it to
     * detect a stale session.
     */
    private long lastReportTime = 0; // Time of the last heartbeat report
    private long intervalSeconds = 30;// Heartbeat interval (seconds)

    /**
     * reportHeartbeat reschedules this runnable, so one post keeps the heartbeat running every
     * intervalSeconds until sessionActive is false when it runs.
     */
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (!sessionActive) return;
            reportHeartbeat();
        }
    };
    /**
     * Always resets sessionStart and lastReportTime. The id and sessionStartMs change only when
     * firstResume is set, so a quick return keeps the same id. The id is the start time
     * concatenated with a random number from 0 to 999: a start of 5000 and a draw of 42 give
     * "500042".
     */
    private void startNewSession() {
        sessionStart = getCurrentTime();
        random.setSeed(System.currentTimeMillis() + SystemClock.elapsedRealtime());
        if(firstResume) {
            sessionId = "" + sessionStart + random.nextInt(1000);
            sessionStartMs=sessionStart;
        }
        lastReportTime = sessionStart;
        sessionActive = true;
        scheduleHeartbeat();
    }

    private List<Activity> activityStack = null;
    /**
     * Returns the last element of activityStack, or null before start has run or when the list is
     * empty.
     */
    private Activity getTopActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.get(activityStack.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped. When it drops to zero, the
     * session ends.
     */
    private int startedCount = 0;

    // Get "current time" (ms) = base wall clock + monotonic-elapsed(now)
    private long getCurrentTime() {
        // Monotonic time elapsed since the base, added to the wall clock captured at the base. For
        // example, wall base 10000, elapsed base 500 and elapsed now 2500 give 12000. Changing the
        // device clock later does not shift the result.
        return baseWallClock + (SystemClock.elapsedRealtime() - baseElapsedRealtime);
    }
    private void scheduleHeartbeat() {
        try {
            // A pending copy is removed before posting, so each call through this method leaves
            // one queued heartbeat. Handler failures are ignored in both steps.
            AppContext.getHandler().removeCallbacks(heartbeat);
        } catch (Exception ignore) {}
        try {
            AppContext.getHandler().postDelayed(heartbeat, intervalSeconds * 1000L);
        } catch (Exception ignore) {}
    }

    /**
     * Passes the listener the time since the last report and then moves lastReportTime to now:
     * last 10000 and now 40000 give a delta of 30000. With no listener, lastReportTime stays put.
     */
    private void reportHeartbeat() {
        StringDecoder.decode(new byte[]{}, "");
        try {
            final long now = getCurrentTime();
            if (listener != null) {
                final long delta = now - lastReportTime;
                listener.onSessionTimed(sessionId,sessionStartMs,lastReportTime, delta);
                lastReportTime = now;
                String logMsg = StringDecoder.decode(new byte[]{}, "") + delta;
            }
        } catch (Exception e) {
            Log.e(tag, StringDecoder.decode(new byte[]{}, ""));
            e.printStackTrace();
        }
        // Runs even after a caught failure, so one error does not stop the heartbeat chain.
        scheduleHeartbeat();
    }
    // Debug logging hook; does nothing
    private void log(String message) {
        if (!debuggable) {
        }
    }
    // Reset time base
    private void resetBaseTimes() {
        baseElapsedRealtime = SystemClock.elapsedRealtime();
        baseWallClock = System.currentTimeMillis();
    }

    /**
     * The listener hears onForeground before startNewSession runs, so at that moment the fields
     * still hold the previous session's values.
     */
    private void beginSession() {
        log(StringDecoder.decode(new byte[]{},"") + sessionStart);
        if (listener != null) {
            listener.onForeground();
        }
        startNewSession();
    }
    /**
     * Start session tracking
     */
    public void start(final Context context, final SessionListener listener) {
        if (started) {
            String logMsg = StringDecoder.decode(new byte[]{}, "");
            Log.e(tag, logMsg);
            return;
        }
        // Resetting the base here makes getCurrentTime count from this call.
        resetBaseTimes();

        receiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        // On API 33 and later, a runtime receiver needs an export flag, and this one is registered
        // as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
        // Assumes the application context is an Application; any other type would fail the cast.
        Application app = (Application) context.getApplicationContext();
        debuggable = isDebuggable(context);
        if (activityStack != null) {
            activityStack.clear();
        }
        activityStack = new LinkedList<Activity>();
        this.listener = listener;
        // Immediately start first session and schedule heartbeat
        beginSession();
        // The first session is opened before the callbacks are registered, so it exists before any
        // resume is handled.
        registerLifecycle(app);
        AppContext.getHandler().postDelayed(heartbeat, intervalSeconds * 1000L);
        // Set last: if an earlier step throws, the flag stays false and start can run again.
        started = true;
    }

    /**
     * Keyed by activity class name, so two live instances of one class share one entry. Each value
     * is the getCurrentTime reading at resume.
     */
    private final Map<String, Long> resumeTimes = new LinkedHashMap<String, Long>();
    /**
     * Takes out the stored resume time and reports how long the activity was visible. If no entry
     * exists, unboxing the null throws and the empty catch skips the report. A heartbeat is sent,
     * and rescheduled, in every case.
     */
    private void endActivity(String name) {
        try {
            if (!TextUtils.isEmpty(name)) {
                long start = resumeTimes.remove(name);
                long duration = getCurrentTime() - start;
                if (listener != null) {
                    reportActivity(sessionId,sessionStartMs,name, start, duration);
                }
            }
        } catch (Exception e) {
        }
        reportHeartbeat();
    }

    private void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String logMsg = StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName();
                log(logMsg);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                String logMsg = StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName();
                log(logMsg);
                startedCount += 1;
            }

            @Override
            public void onActivityResumed(Activity act) {
                try {
                    // Measure how long the app was away since the last onPause
                    if (listener != null) {
                        listener.onActivityResumed(act);
                    }
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");

                    // Reads the pause time that onActivityPaused persisted. With no stored value
                    // the default 0 makes the interval huge, so the branch below runs.
                    long lastonpausetime = AppUtils.getLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), 0L);
                    long interval = System.currentTimeMillis() - lastonpausetime;
                    StringDecoder.decode(new byte[]{}, "");
                    String message = StringDecoder.decode(new byte[]{}, "") + interval;
                    firstResume=false;
                    // A gap of more than 30 s counts as a new visit. For example, a pause at
                    // 100000 and a resume at 145000 give 45000 and take this branch. The branch
                    // logs the event, stores the current time and sets firstResume so that the
                    // next new session gets a fresh id.
                    if (interval > 30 * 1000) {
                        SdkFacade.trackMapFiltered(StringDecoder.decode(new byte[]{}, ""),null,true,false);
                        AppUtils.setLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());

                        try {
                            Logger.write(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
                            StringDecoder.decode(new byte[]{}, "");
                            StringDecoder.decode(new byte[]{}, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        firstResume=true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String name = act.getComponentName().getClassName();
                String logMsg = StringDecoder.decode(new byte[]{}, "") + name;
                log(logMsg);
                // The resume time is stored before a session may be reopened, so endActivity can
                // later measure this activity.
                resumeTimes.put(name, getCurrentTime());
                if (!sessionActive) {
                    beginSession();
                }
                // A resume well after the last heartbeat starts a new session even when the
                // session is still marked active.
                checkSessionTimeout();
                // Keeps the counter from staying negative if stop callbacks outnumber start
                // callbacks.
                if (startedCount < 0) {
                    startedCount = 0;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    if (listener != null) {
                        listener.onActivityPaused(activity);
                    }
                    StringDecoder.decode(new byte[]{}, "");
                    StringDecoder.decode(new byte[]{}, "");
                    // Persists the pause time that the next onActivityResumed uses to measure the
                    // time away.
                    AppUtils.setLong(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
                } catch (Exception e) {
                }

                String name = activity.getComponentName().getClassName();
                String logMsg = StringDecoder.decode(new byte[]{}, "") + name;
                log(logMsg);
                // onBackground follows every pause, including a switch between two activities of
                // the app.
                endActivity(name);
                if (listener != null) {
                    listener.onBackground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String logMsg = StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName();
                log(logMsg);
                startedCount -= 1;
                if (startedCount == 0) {
                    // Ends the session only when the last started activity stops.
                    endSession(StringDecoder.decode(new byte[]{}, ""));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String logMsg = StringDecoder.decode(new byte[]{}, "") + activity.getComponentName().getClassName();
                log(logMsg);
            }
        });
    }

    /**
     * Check if debuggable
     */
    private boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Remembers the action of each broadcast. For one matching action it sends a final heartbeat
     * while the session is active and then ends the session; the other actions only evaluate
     * strings.
     */
    private class ActionReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (StringDecoder.decode(new byte[]{}, "").equals(lastAction)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
            } else if (StringDecoder.decode(new byte[]{}, "").equals(lastAction)) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                if (sessionActive) {
                    reportHeartbeat();
                }
                endSession(StringDecoder.decode(new byte[]{}, ""));
            } else {
                StringDecoder.decode(new byte[]{}, "").equals(lastAction);
            }
        }
    }

    private boolean removeActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            return activityStack.remove(activity);
        } else {
            return false;
        }
    }

    /**
     * With intervalSeconds of 30, the limit is 40000 ms. A last report at 10000 and now at 55000
     * give 45000, so firstResume is set and a session with a fresh id begins.
     */
    private void checkSessionTimeout() {
        long now = getCurrentTime();
        if (now - lastReportTime > (intervalSeconds + 10) * 1000L) {
            firstResume=true;
            startNewSession();
        }
    }
    /**
     * Does nothing once the session has ended, so repeated calls report at most once per session.
     * The duration counts from sessionStart, the latest restart, not from sessionStartMs.
     */
    private void endSession(String reason) {
        if (!sessionActive) return; // Already ended
        final long end = getCurrentTime();
        if (listener != null) {
            long lastReportDuration = end - sessionStart;
            String logMsg = StringDecoder.decode(new byte[]{}, "") + reason + StringDecoder.decode(new byte[]{}, "") + lastReportDuration;
            log(logMsg);
            listener.onTimeTracked(sessionId,sessionStartMs,lastReportDuration);
        }
        sessionActive = false;
    }
    /**
     * Reports are dropped after the session ends. The caller has already checked that listener is
     * not null.
     */
    private void reportActivity(String ssid,long startssid,String name, long start, long duration) {
        if (!sessionActive) return;
        listener.onActivityReported(ssid,startssid,name, start, duration);
    }

    private void setupApplication(Application application) {
    }

    private void release() {
    }
}
