/*
 * Passes tracked events to a ReportQueue whose worker is started when the controller is built, and
 * turns every flush, lifecycle, enable and config call into the same request to flush the queue.
 * The enabled flag is volatile because track and setEnabled can be called from different threads.
 * Turning reporting off only stops new events from being queued and leaves what is already queued
 * in place.
 */
package app.events2;

import params.EventParams;

/**
 * The second ReportController (for the SDK's default id): hands each event to a ReportQueue, which sends it from
 * its worker thread at once. While reporting is disabled, tracked events are dropped.
 */
public class ActiveReportController implements ReportController {
    private final ReportQueue queue = new ReportQueue();
    private volatile boolean enabled = true;

    /**
     * Package-private, so only code in app.events2 creates one, and each instance starts the
     * worker of its own queue.
     */
    ActiveReportController() {
        queue.startWorker();
    }

    @Override
    public void track(String eventName, EventParams params, boolean flushImmediately) {
        if (enabled) {
            queue.enqueue(eventName, params);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Turning reporting back on flushes at once, so events that were queued before it was
        // turned off go out.
        if (enabled) {
            queue.scheduleFlush(1);
        }
    }

    @Override
    public void flush() {
        queue.scheduleFlush(1);
    }

    @Override
    public void start() {
        queue.scheduleFlush(1);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        queue.scheduleFlush(1);
    }

    @Override
    public void stop() {
        queue.scheduleFlush(1);
    }

    /** The queue reads its endpoint and last message id at each send: send again with what is stored now. */
    @Override
    public void reloadConfig() {
        queue.scheduleFlush(1);
    }
}
