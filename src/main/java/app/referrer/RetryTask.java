/*
 * This is the delayed reconnect the listener posts on mainHandler. Each run calls tracker.connect
 * again with the application context.
 */
package app.referrer;

class RetryTask implements Runnable {
    final ReferrerConnectionListener listener;

    RetryTask(ReferrerConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.tracker.connect(listener.context.getApplicationContext());
    }
}
