/*
 * Buffers tracked events in memory and uploads them in batches from a dedicated handler thread.
 * enqueue adds an event under the list lock and posts message 1. The worker then snapshots and
 * clears the list, numbers unnumbered events after the last saved message id (asking the server
 * for a start id when none is saved), and posts the batch as JSON. If building fails, the post
 * fails or the reply cannot be parsed, the whole batch goes back to the head of the list; a -1
 * code resets the saved id and re-queues only the events numbered in that attempt. startWorker
 * must run before enqueue or scheduleFlush.
 */
package app.events2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.util.DeviceInfo;

import com.appsflyer.AppLog;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import params.EventParams;
import strings.StringDecoder;

class ReportQueue {

    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Callers of enqueue and the worker thread both touch this list, so every access sits inside
     * synchronized(pendingEvents).
     */
    private final List<ReportEvent> pendingEvents = new LinkedList<>();

    private Context context = AppContext.getContext();

    private static String LOG_TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Runs on the worker thread. With no network or no user id it returns and leaves the events
     * queued for a later flush. Copying and clearing under the lock lets the slow network send run
     * without blocking enqueue.
     */
    private void flushPendingEvents() {
        List<ReportEvent> batch;
        if (!DeviceInfo.isNetworkConnected(context) || TextUtils.isEmpty(IdentityStore.getUserId())) {
            AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        synchronized (pendingEvents) {
            if (pendingEvents.size() == 0)
                return;

            batch = new LinkedList<>(pendingEvents);
            pendingEvents.clear();
        }

        sendBatch(batch);
    }


    /**
     * workerHandler is null until this runs, so enqueue and scheduleFlush depend on it having been
     * called first.
     */
    public void startWorker() {
        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1 starts a flush; every other message code is ignored.
                if (msg.what == 1) {
                    flushPendingEvents();
                }
            }
        };
    }

    /**
     * Removes any queued flush messages before the looper quits; events still in pendingEvents
     * stay in memory and are not sent.
     */
    void stopWorker() {
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }

        if (workerThread != null) {
            workerThread.quit();
        }
    }

    /**
     * Returns null on every failure path, and sendBatch then puts the batch back in the queue. Ids
     * are given in list order, and events that already carry an id from an earlier attempt keep
     * it.
     */
    private JSONObject buildRequestBody(List<ReportEvent> pendingEvents) {
        String userId = IdentityStore.getUserId();
        int logtime = AppUtils.currentTimeSeconds();

        JSONArray events = new JSONArray();
        JSONObject requestBody = new JSONObject();

        try {
            // A stored 0 means no id is known, so the start id comes from the server; only a
            // non-null reply with code 0 supplies it.
            long maxMsgId = loadLastMsgId();
            if (maxMsgId == 0) {
                JSONObject object = new JSONObject();
                object.put(StringDecoder.decode(new byte[]{}, ""), userId);
                AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, ""));
                String resp = AppUtils.httpPost(buildUrl(StringDecoder.decode(new byte[]{}, "")), object.toString());
                if (resp == null) {
                    //请求失败
                    AppLog.e(LOG_TAG, StringDecoder.decode(new byte[]{}, ""));
                    return null;
                }

                JSONObject jsonResp = new JSONObject(resp);
                int ret = jsonResp.optInt(StringDecoder.decode(new byte[]{}, ""));
                if (ret != 0) {
                    AppLog.e(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + ret);
                    return null;
                }
                maxMsgId = jsonResp.optLong(StringDecoder.decode(new byte[]{}, ""));
            }
            // Sends the first id of this batch. For example, a saved id of 41 gives 42, three
            // unnumbered events get 42, 43 and 44, and 44 is saved.
            requestBody.put(StringDecoder.decode(new byte[]{}, ""), maxMsgId + 1);
            AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + (maxMsgId + 1)
                    + StringDecoder.decode(new byte[]{}, "") + pendingEvents.size());
            for (ReportEvent p : pendingEvents) {
                if (p.getReportId() == 0) {
                    maxMsgId++;
                    p.setReportId(maxMsgId);
                }
                JSONObject event = new JSONObject();
                event.put(StringDecoder.decode(new byte[]{}, ""), p.getReportId());
                event.put(StringDecoder.decode(new byte[]{}, ""), p.getTimestamp());
                event.put(StringDecoder.decode(new byte[]{}, ""), p.getEventName());
                event.put(StringDecoder.decode(new byte[]{}, ""), p.getParams().toJson());
                events.put(event);
            }

            // The id is saved before the upload is tried, so the next batch continues after these
            // ids even when this send fails.
            saveLastMsgId(maxMsgId);

            requestBody.put(StringDecoder.decode(new byte[]{}, ""), logtime);
            requestBody.put(StringDecoder.decode(new byte[]{}, ""), userId);
            requestBody.put(StringDecoder.decode(new byte[]{}, ""), events);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return requestBody;
    }

    /**
     * Adds an event to the pending queue and schedules a flush on the worker thread.
     */
    void enqueue(String eventName, EventParams eventValues) {
        synchronized (pendingEvents) {
            pendingEvents.add(new ReportEvent(eventName, eventValues));
        }

        AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, ""));
        scheduleFlush(1);
    }

    /**
     * Removing first collapses repeated requests into a single queued flush message.
     */
    void scheduleFlush(int msgId) {
        workerHandler.removeMessages(msgId);
        workerHandler.sendEmptyMessage(msgId);
    }

    private void sendBatch(List<ReportEvent> pendingEvents) {
        // Collected before buildRequestBody numbers them, so a -1 reply can clear exactly the ids
        // given out in this attempt.
        List<ReportEvent> needMsgIdEvents = new LinkedList<>();
        for (ReportEvent p : pendingEvents) {
            if (p.getReportId() == 0) {//需要重新设置msgid
                needMsgIdEvents.add(p);
            }
        }

        JSONObject requestBody = buildRequestBody(pendingEvents);
        if (requestBody == null) {
            AppLog.e(LOG_TAG, StringDecoder.decode(new byte[]{}, ""));
            synchronized (this.pendingEvents) {
                // Adding at index 0 puts the failed batch ahead of events enqueued in the
                // meantime, which keeps the original order.
                this.pendingEvents.addAll(0, pendingEvents);
            }
            return;
        }

        //Send the trackReq to the server
        String payloadJson = requestBody.toString();

        AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + payloadJson);
        String httpResp = AppUtils.httpPost(buildUrl(StringDecoder.decode(new byte[]{}, "")), payloadJson);

        // A null reply counts as a network failure; the whole batch is re-queued and waits for a
        // later flush message.
        if (httpResp == null) {
            AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + payloadJson);
            synchronized (this.pendingEvents) {
                this.pendingEvents.addAll(0, pendingEvents);
            }
        } else {
            try {
                JSONObject jsonResponse = new JSONObject(httpResp);
                int retCode = jsonResponse.getInt(StringDecoder.decode(new byte[]{}, ""));
                AppLog.d(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + httpResp);

                // Codes other than 0 and -1 are only logged, and the batch is not re-queued.
                if (retCode != 0) {
                    Log.e(LOG_TAG, StringDecoder.decode(new byte[]{}, "") + httpResp);
                }

                if (retCode == -1) {//上传的msgId出错
                    //msgId错误, 清空本地msgId
                    saveLastMsgId(0);
                    //重置本地切片msgId
                    for (ReportEvent pendingEvent : needMsgIdEvents) {
                        pendingEvent.setReportId(0);
                    }
                    synchronized (this.pendingEvents) {
                        this.pendingEvents.addAll(0, needMsgIdEvents);
                    }
                }
            } catch (JSONException e) {
                // When the reply cannot be parsed, the whole batch is re-queued, and the events
                // keep the ids they were given.
                e.printStackTrace();
                synchronized (this.pendingEvents) {
                    this.pendingEvents.addAll(0, pendingEvents);
                }
            }
        }
    }

    private long loadLastMsgId() {
        // A stored value is read back through AppUtils under a fixed key, with 0 as the default
        // when nothing is stored.
        return AppUtils.getLong(context, StringDecoder.decode(new byte[]{}, ""), 0);
    }

    private void saveLastMsgId(long maxMsgId) {
        AppUtils.setLong(context, StringDecoder.decode(new byte[]{}, ""), maxMsgId);
    }

    private String buildUrl(String path) {
        // The base address comes from stored settings with an empty default, and the path is
        // appended to it unchanged.
        return AppUtils.getString(context, StringDecoder.decode(new byte[]{}, ""), "") + path;
    }
}
