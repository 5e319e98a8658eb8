/*
 * Buffers tracked events in memory and uploads them in batches to an endpoint built from a stored
 * base URL. track appends to the pending list and, on every tenth call or when asked, posts
 * message 1 to a private worker thread; a 60-second timer on the app handler and the lifecycle
 * callbacks post the same message. On the worker, flushEvents first needs a successful config
 * request, which seeds the event id counter and sets initialized. It then drains the pending list,
 * numbers each event from the last server id and posts the batch synchronously. Failed batches,
 * and events the server rejects on their first send, go back to the front of the list.
 */
package app.events2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.util.DeviceInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.http.HttpCall;
import net.http.HttpCallback;
import net.http.HttpResponse;
import network.ErrorLog;
import network.HttpClient;
import params.EventParams;
import strings.String2;

public class EventQueue implements ReportController  {
    private static String logTag = String2.decode(new byte[]{}, "");
    //事件缓存
    private final List<ReportEvent> pendingEvents = new LinkedList<>();
    //是否允许上传
    private boolean enabled = true;
    private final Map<String, List<ReportEvent>> eventsByKey = new HashMap<>();
    /**
     * Counts track calls since the last threshold flush; it resets to 0 when it reaches 10 or when
     * a caller forces a flush.
     */
    private int eventCount = 0;
    /**
     * Held for the whole drain-and-send in flushEvents, so no two drain-and-send passes overlap.
     */
    private final Object lock = new Object();
    private HandlerThread handlerThread;
    /**
     * Handler bound to the worker thread; flushEvents is called only from its handleMessage, so
     * the blocking POST in sendBatch runs off the caller's thread.
     */
    private Handler handler;
    /**
     * Set only after the config request succeeds. Until then flushEvents asks for config instead
     * of sending, and reloadConfig clears it again.
     */
    private boolean initialized = false;
    /**
     * True while the asynchronous config request is pending, so repeated flushes don't start a
     * second request.
     */
    private boolean requestInFlight = false;
    /**
     * Periodic flush: each run posts a flush message and re-posts itself 60 seconds later through
     * scheduleFlush.
     */
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            requestFlush();
            scheduleFlush();
        }
    };

    @Override
    public void onPause() {
        // Pausing sends what is queued so far without touching the timer.
        requestFlush();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void stop() {
        // Clears the failure counter before the final flush.
        failureCount = 0;
        requestFlush();
    }

    @Override
    public void track(String eventName, EventParams eventParams, boolean flushImmediately) {
        // Counting calls makes every tenth track trigger an upload even when flushImmediately is
        // false.
        eventCount++;
        synchronized (pendingEvents) {
            pendingEvents.add(new ReportEvent(eventName, eventParams));
        }
        com.appsflyer.AppLog.d(logTag, String2.decode(new byte[]{}, "") + eventName);
        // Example: the tenth call with flushImmediately false reaches 10, resets the counter and
        // posts a flush. A forced flush also restarts the count at 0.
        if (eventCount >= 10 || flushImmediately) {
            eventCount = 0;
            requestFlush();
        }
    }

    private final Context context;
    private boolean restricted = false;

    /**
     * Starts the worker and the 60-second timer. It requests config at once only if a first launch
     * time of 0 or more and an app key are stored.
     */
    EventQueue() {
        context = AppContext.getContext();
        restricted = SystemInfo.isRestricted(context);
        startWorker();
        scheduleFlush();
        long launchTs = IdentityStore.getFirstLaunchTime();
        String appKey = IdentityStore.getAppKey();
        if (launchTs >= 0 && !TextUtils.isEmpty(appKey)) {
            requestConfig();
        }
    }

    /**
     * Removing before posting keeps at most one pending flushTask on the app handler, so repeated
     * calls restart the 60-second delay instead of stacking timers; handler errors are swallowed.
     */
    private void scheduleFlush() {
        try {
            AppContext.getHandler().removeCallbacks(flushTask);
        } catch (Exception ignored) {
        }
        try {
            AppContext.getHandler().postDelayed(flushTask, 60000L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops only the periodic timer; flush messages already posted to the worker still run.
     */
    private void cancelFlush() {
        try {
            AppContext.getHandler().removeCallbacks(flushTask);
        } catch (Exception ignored) {
        }
    }


    //创建工作线程，并开启消息队列循环
    private void startWorker() {
        handlerThread = new HandlerThread(String2.decode(new byte[]{}, ""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 1, posted by postFlushMessage through requestFlush, triggers an
                // upload; other codes are ignored.
                if (msg.what == 1) {
                    flushEvents();
                }
            }
        };
    }

    long lastSentTime = 0L;
    int failureCount = 0;
    /**
     * Last timestamp sent in a batch payload; it starts at construction time and only grows.
     */
    private long lastTimestamp = System.currentTimeMillis();
    /**
     * Highest known event id. It is seeded from the config response and raised by sendBatch and by
     * the batch response; new events are numbered from it.
     */
    private long lastServerId = 0L;

    /**
     * Asks the server for the starting event id. It returns at once if already initialized, if a
     * request is pending or if there is no network. The request is asynchronous, so the calling
     * flush returns without sending, and the success callback posts a new flush.
     */
    private void requestConfig() {
        if (initialized) {
            return;
        }
        if (requestInFlight) {
            return;
        }
        //网络是否连接
        if (!DeviceInfo.isNetworkConnected(context)) {
            return;
        }
        try {
            // The query carries the first launch time, the app key and the current time in
            // milliseconds, joined by fixed separators.
            String encodedParams = String2.decode(new byte[]{}, "") + IdentityStore.getFirstLaunchTime() + String2.decode(new byte[]{}, "") + IdentityStore.getAppKey() + String2.decode(new byte[]{}, "") + System.currentTimeMillis();
            String baseUrl = buildDefaultUrl(encodedParams);
            // Set before enqueueing and cleared on failure, on response and in the exception
            // handlers, so a failed attempt doesn't block later retries.
            requestInFlight = true;
            HttpClient.enqueue(baseUrl, new HttpCallback() {
                @Override
                public void onFailure(HttpCall call, IOException e) {
                    requestInFlight = false;
                }

                @Override
                public void onResponse(HttpCall call, HttpResponse response) throws IOException {
                    requestInFlight = false;
                    try {
                        String rawResponse = response.body().string();
                        if (rawResponse != null) {
                            JSONObject root = new JSONObject(rawResponse);
                            long errorCode = root.getLong(String2.decode(new byte[]{}, ""));
                            // Error code 0 means success. Any other code is logged and initialized
                            // stays false, so the next flush asks again.
                            if (errorCode == 0L) {
                                JSONObject dataObject = root.getJSONObject(String2.decode(new byte[]{}, ""));
                                long dataTime = dataObject.getLong(String2.decode(new byte[]{}, ""));
                                // Raises the id counter to the server value; a lower value leaves
                                // the counter unchanged.
                                updateLastServerId(dataTime);

                                initialized = true;
                                // Sends the events that were queued while waiting for config.
                                requestFlush();
                                String2.decode(new byte[]{}, "");
                                String string = String2.decode(new byte[]{}, "") + dataTime;
                            } else {
                                try {
                                    ErrorLog.log(AppContext.getContext(), String2.decode(new byte[]{}, "") + errorCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                ErrorLog.log(AppContext.getContext(), String2.decode(new byte[]{}, "") + baseUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        requestInFlight = false;
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            requestInFlight = false;
        }
    }

    //队列上传
    private void flushEvents() {
        // Without network, an app key or a positive first launch time, nothing is sent and events
        // stay queued for a later flush.
        if (!DeviceInfo.isNetworkConnected(context) || TextUtils.isEmpty(IdentityStore.getAppKey()) || IdentityStore.getFirstLaunchTime() <= 0) {
            com.appsflyer.AppLog.d(logTag, String2.decode(new byte[]{}, ""));
            return;
        }
        // The config call is asynchronous, so this pass ends here; its success handler posts the
        // flush that actually sends.
        if (!initialized) {
            requestConfig();
            return;
        }
        synchronized (lock) {
            // While disabled, the queue is left intact and keeps growing through track;
            // setEnabled(true) flushes it.
            if (enabled) {
                List<ReportEvent> pending;//存储获取到的未上传上报事件
                synchronized (pendingEvents) {
                    if (pendingEvents.size() == 0) {
                        return;
                    }
                    pending = new LinkedList<>();
                    // Moves every queued event into a local batch and empties the shared list
                    // while holding its monitor, so track can keep adding during the network call.
                    for (Iterator<ReportEvent> iterator = pendingEvents.iterator(); iterator.hasNext(); ) {
                        ReportEvent event = iterator.next();
                        pending.add(event);
                        iterator.remove();
                    }
                }
                //有数据才上传网络
                if (!pending.isEmpty()) {
                    // Copy of the batch list, kept for requeueing if the send fails.
                    List<ReportEvent> bak = new LinkedList<>(pending);
                    if (!sendBatch(pending)) {
                        for (Iterator<ReportEvent> iterator = bak.iterator(); iterator.hasNext(); ) {
                            ReportEvent event = iterator.next();
                            // Ids and attempt counts are reset so the retry is numbered afresh.
                            // Because lastServerId has already moved on, ids 6, 7 and 8 from a
                            // failed send with a counter of 5 become 9, 10 and 11 next time.
                            event.setReportId(0L);
                            event.setStatus(0);
                        }
                        synchronized (pendingEvents) {
                            // Inserting at index 0 keeps failed events, in their original order,
                            // ahead of those tracked during the send.
                            pendingEvents.addAll(0, bak);
                        }
                        pending.clear();
                    }
                }
            } else {
                String2.decode(new byte[]{}, "");
            }
        }
    }

    //最近记录的serverid
    private long getLastServerId() {
        return lastServerId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            requestFlush();
        }
    }

    @Override
    public void flush() {
        requestFlush();
        scheduleFlush();
    }

    public void requestFlush() {
        postFlushMessage(1);
    }

    private String buildUrlWithQuery(String query) {
        return buildUrl(String2.decode(new byte[]{}, ""), query);
    }

    /**
     * Removing a queued message with the same code first merges bursts of requests into one
     * pending flush on the worker.
     */
    public void postFlushMessage(int msgId) {
        handler.removeMessages(msgId);
        handler.sendEmptyMessage(msgId);
    }

    @Override
    public void start() {
        requestFlush();
    }

    @Override
    public void reloadConfig() {
        initialized = false;
        requestConfig();
    }

    /**
     * @param events 数据
     * @return 是否发送成功
     */
    private boolean sendBatch(List<ReportEvent> events) {
        // Runs on the worker thread and blocks on the POST. It returns false on JSON errors, a
        // null response or a non-zero error code, and true once the response data is handed to
        // handleResponse.
        long firstLaunchTime = IdentityStore.getFirstLaunchTime();
        String currentLocale = SystemInfo.getLocale(AppContext.getContext());
        int timeZoneOffset = SystemInfo.getTimeZoneOffset(AppContext.getContext());
        int currentSeconds = AppUtils.currentTimeSeconds();
        String requestUrl;
        String responseText;
        try {
            JSONArray eventArray = new JSONArray();
            JSONObject payloadObject = new JSONObject();
            long nextId = getLastServerId();
            long maxEventId = nextId;
            for (ReportEvent event : events) {
                // Status counts send attempts since the last reset; handleResponse retries only
                // rejected events whose count is 1.
                event.setStatus(event.getStatus() + 1);
                // Events without an id get the next number after lastServerId. Example: with the
                // counter at 5, a batch of three new events gets 6, 7 and 8, and the counter ends
                // at 8.
                if (event.getReportId() == 0L) {
                    nextId++;
                    updateLastServerId(nextId);
                    event.setReportId(nextId);
                }
                // Holds the id of the last event in the list, which is sent as the batch's top id.
                maxEventId = event.getReportId();
                JSONObject eventObject = new JSONObject();
                eventObject.put(String2.decode(new byte[]{}, ""), event.getReportId());
                eventObject.put(String2.decode(new byte[]{}, ""), event.getTimestamp());
                eventObject.put(String2.decode(new byte[]{}, ""), event.getEventName());
                eventObject.put(String2.decode(new byte[]{}, ""), event.getParams().getValue());
                eventArray.put(eventObject);
            }
            payloadObject.put(String2.decode(new byte[]{}, ""), firstLaunchTime);
            payloadObject.put(String2.decode(new byte[]{}, ""), IdentityStore.getAppKey());
            payloadObject.put(String2.decode(new byte[]{}, ""), maxEventId);
            payloadObject.put(String2.decode(new byte[]{}, ""), currentSeconds);
            payloadObject.put(String2.decode(new byte[]{}, ""), currentLocale);
            payloadObject.put(String2.decode(new byte[]{}, ""), timeZoneOffset);
            // The event array is added as a serialized string, not as a nested JSON array.
            payloadObject.put(String2.decode(new byte[]{}, ""), eventArray.toString());
            //保证时间戳递增
            lastTimestamp++;
            long currentMillis = System.currentTimeMillis();
            if (lastTimestamp < currentMillis) {
                lastTimestamp = currentMillis;
            }
            payloadObject.put(String2.decode(new byte[]{}, ""), lastTimestamp);
            String sign = String2.decode(new byte[]{}, "") + maxEventId + String2.decode(new byte[]{}, "") + lastTimestamp;
            String postData = payloadObject.toString();
            // The payload and the response are logged only when debug logging is on.
            if (com.appsflyer.AppLog.isEnabled()) {
                com.appsflyer.AppLog.d(logTag, String2.decode(new byte[]{}, "") + postData);
            }
            requestUrl = buildUrlWithQuery("");
            // Synchronous POST; a null result is treated as a failed send.
            responseText = HttpClient.post(requestUrl, postData);
            if (com.appsflyer.AppLog.isEnabled()) {
                com.appsflyer.AppLog.d(logTag, String2.decode(new byte[]{}, "") + responseText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if (responseText == null) {
            try {
                ErrorLog.log(AppContext.getContext(), String2.decode(new byte[]{}, "") + requestUrl);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }
        try {
            JSONObject responseObject = new JSONObject(responseText);
            long errorCode = responseObject.getLong(String2.decode(new byte[]{}, ""));
            // Any non-zero error code fails the whole batch, which flushEvents then requeues.
            if (errorCode != 0L) {
                return false;
            }
            JSONObject dataObject = responseObject.getJSONObject(String2.decode(new byte[]{}, ""));
            handleResponse(dataObject, events);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reads the server's top accepted id and a per-event status list. For entries with result -1,
     * a matching event on its first attempt is reset and put back at the front of the queue; other
     * rejected events are dropped. Parse errors are caught here, so sendBatch still returns true
     * and the batch is not requeued.
     */
    private void handleResponse(JSONObject response, List<ReportEvent> events) {
        try {
            long maxSuccessEventId = response.getLong(String2.decode(new byte[]{}, ""));
            String signKey = response.getString(String2.decode(new byte[]{}, ""));
            JSONArray successArray = response.getJSONArray(String2.decode(new byte[]{}, ""));
            List<ReportEvent> retryEvents = new LinkedList<>();
            if (successArray != null && successArray.length() > 0 && events != null && events.size() > 0) {
                for (int i = 0; i < successArray.length(); i++) {
                    JSONObject status = successArray.getJSONObject(i);
                    long eventId = status.getLong(String2.decode(new byte[]{}, ""));
                    int result = status.getInt(String2.decode(new byte[]{}, ""));
                    if (result == -1) {
                        String rejectedTip = String2.decode(new byte[]{}, "") + eventId;

                        for (ReportEvent event : events) {
                            if (event.getReportId() == eventId) {
                                String rsrvStatus = String2.decode(new byte[]{}, "") + eventId + String2.decode(new byte[]{}, "") + event.getStatus();
                                if (event.getStatus() == 1) {
                                    event.setReportId(0L);
                                    event.setStatus(0);
                                    retryEvents.add(event);
                                }
                            }
                        }
                    }
                }
            }
            // The counter only rises, so a server id below the local one is ignored.
            updateLastServerId(maxSuccessEventId);
            if (!retryEvents.isEmpty()) {
                synchronized (pendingEvents) {
                    pendingEvents.addAll(0, retryEvents);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops events whose id is set and not above minServerId. Example with 10: ids 7 and 10 are
     * removed, while 12 and an unassigned 0 are kept.
     */
    private void removeExpired(List<ReportEvent> events, int minServerId) {
        for (Iterator<ReportEvent> iterator = events.iterator(); iterator.hasNext(); ) {
            ReportEvent event = iterator.next();
            if (event.getReportId() == 0L || minServerId < event.getReportId()) {
                continue;
            }
            String expired = String2.decode(new byte[]{}, "") + event.getReportId();
            iterator.remove();
        }
    }

    /**
     * Applies removeExpired to each list and removes map entries left empty; a null map is
     * ignored.
     */
    private void pruneExpired(Map<Long, List<ReportEvent>> map, int maxId) {
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<ReportEvent>>> cursor = map.entrySet().iterator();
        while (cursor.hasNext()) {
            List<ReportEvent> value = cursor.next().getValue();
            removeExpired(value, maxId);
            if (value.isEmpty()) {
                cursor.remove();
            }
        }
    }

    /**
     * Builds the URL from the stored base URL. It keeps the scheme, host and path, strips one
     * trailing slash from that path, appends path and merges query into the existing query. Any
     * exception yields an empty string.
     */
    private String buildUrl(String path, String query) {
        String url = "";
        try {
            String configUrl = AppUtils.getString(AppContext.getContext(), String2.decode(new byte[]{}, ""), "");
            if (com.appsflyer.AppLog.isEnabled()) {
                String string = String2.decode(new byte[]{}, "") + configUrl;
            }
            Uri parsedUri = Uri.parse(configUrl);
            String scheme = parsedUri.getScheme();
            String host = parsedUri.getHost();
            String basePath = parsedUri.getPath();
            String queryValue = parsedUri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // The existing query is kept and the new one is joined after a separator, unless
                // the existing one is empty or equals a fixed value; in that case query replaces
                // it.
                if (!TextUtils.isEmpty(queryValue) && !TextUtils.equals(queryValue, String2.decode(new byte[]{}, ""))) {
                    queryValue = queryValue + String2.decode(new byte[]{}, "") + query;
                } else {
                    queryValue = query;
                }
            }
            if (com.appsflyer.AppLog.isEnabled()) {
                String string2 = String2.decode(new byte[]{}, "") + scheme + String2.decode(new byte[]{}, "") + host + String2.decode(new byte[]{}, "") + basePath + String2.decode(new byte[]{}, "") + queryValue;
            }
            // Example: /api/ becomes /api, while /api passes through unchanged.
            String normalizedPath = !TextUtils.isEmpty(basePath) && basePath.length() > 0 && basePath.charAt(basePath.length() - 1) == '/' ? basePath.substring(0, basePath.length() - 1) : basePath;
            StringBuilder builder = new StringBuilder();
            // The port, user info and fragment of the stored URL are not carried over.
            builder.append(scheme)
                    .append(String2.decode(new byte[]{}, ""))
                    .append(host)
                    .append(normalizedPath)
                    .append(path)
                    .append(TextUtils.isEmpty(queryValue) ? "" : String2.decode(new byte[]{}, "") + queryValue);
            url = builder.toString();
            if (com.appsflyer.AppLog.isEnabled()) {
                String string3 = String2.decode(new byte[]{}, "") + path + String2.decode(new byte[]{}, "") + url;
            }
        } catch (Exception ignored) {
        }
        return url;
    }

    /**
     * Used for the config request; batch uploads go through buildUrlWithQuery, each with its own
     * fixed path.
     */
    private String buildDefaultUrl(String query) {
        return buildUrl(String2.decode(new byte[]{}, ""), query);
    }

    /**
     * Keeps the largest id seen. Example: at 8, a candidate of 12 sets 12, while a candidate of 5
     * leaves 8.
     */
    private void updateLastServerId(long candidateId) {
        if (lastServerId < candidateId) {
            lastServerId = candidateId;
        } else {
            String2.decode(new byte[]{}, "");
        }
    }
}
