package app.events2;

import params.EventParams;

class ReportEvent {
    private long reportId = 0;
    private int status = 0;
    private int eventType = AppUtils.currentTimeSeconds();
    private String payload;
    private EventParams key;

    ReportEvent(String payload, EventParams key) {
        this.payload = payload;
        this.key = key;
    }

    long getReportId() {
        return reportId;
    }

    int getEventType() {
        return eventType;
    }

    String getPayload() {
        return payload;
    }

    public int getStatus() {
        return status;
    }

    EventParams getKey() {
        return key;
    }

    void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
