/*
 * Contract for an event reporter that queues named events, can flush them at once, and has enable,
 * lifecycle and config-reload hooks.
 */
package app.events2;

import params.EventParams;

public interface ReportController {

    void track(String eventName, EventParams params, boolean flushImmediately);

    void setEnabled(boolean enabled);

    void flush();

    void start();

    void onResume();

    void onPause();

    void stop();

    void reloadConfig();
}
