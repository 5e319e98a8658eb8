/*
 * One queued event: its name, its parameters, its creation time in seconds, and a report id that
 * ReportQueue fills in.
 */
package app.events2;

import params.EventParams;

class ReportEvent {
    /**
     * 0 means the event has no id yet; buildRequestBody gives it the next id, and sendBatch sets
     * it back to 0 after a -1 server reply.
     */
    private long reportId = 0;
    private int status = 0;
    /**
     * Taken when the object is built, so a retried event keeps the time it was tracked, not the
     * time it was sent.
     */
    private int timestamp = AppUtils.currentTimeSeconds();
    private String eventName;
    private EventParams params;

    ReportEvent(String eventName, EventParams params) {
        this.eventName = eventName;
        this.params = params;
    }

    long getReportId() {
        return reportId;
    }

    int getTimestamp() {
        return timestamp;
    }

    String getEventName() {
        return eventName;
    }

    public int getStatus() {
        return status;
    }

    EventParams getParams() {
        return params;
    }

    void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
