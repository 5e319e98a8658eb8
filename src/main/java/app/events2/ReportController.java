package app.events2;

import params.EventParams;

public interface ReportController {

    void track(String af_events_api, EventParams value, boolean useAppContainerInDCheck);

    void setEnabled(boolean isDisabled);

    void flush();

    void start2();

    void onResume();

    void onPause();

    void stop();

    void reloadConfig();
}
