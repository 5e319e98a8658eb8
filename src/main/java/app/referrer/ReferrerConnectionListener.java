/*
 * Reacts to Install Referrer connection callbacks for one ReferrerTracker. A successful setup
 * reads the referrer details and hands a non-empty referrer to the tracker. A disconnect ends the
 * client and reconnects through tracker.connect, either at once or through RetryTask on the shared
 * mainHandler. It shares the tracker's referrerClient and retryTask and the static installHandled
 * and retryCount.
 */
package app.referrer;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import strings.StringDecoder;

class ReferrerConnectionListener implements InstallReferrerStateListener {
    final ReferrerTracker tracker;
    final Context context;

    ReferrerConnectionListener(ReferrerTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        StringDecoder.decode(new byte[]{}, "");
        StringDecoder.decode(new byte[]{}, "");
        if (tracker.referrerClient != null) {
            tracker.referrerClient.endConnection();
        }
        // reconnect at once for the first 100 attempts, then every three minutes until 120 attempts
        if (!ReferrerTracker.installHandled && ReferrerTracker.retryCount < 100) {
            ReferrerTracker.retryCount++;
            tracker.connect(context.getApplicationContext());
        } else {
            // Example: at retryCount 100 this raises it to 101 and posts a retry after 180000 ms.
            // At 119 it becomes 120 and any pending task is cancelled instead.
            ReferrerTracker.retryCount++;
            if (ReferrerTracker.retryCount < 120) {
                // The same RetryTask instance is reused so that removeCallbacks below can cancel
                // it.
                if (tracker.retryTask == null) {
                    tracker.retryTask = new RetryTask(this);
                }
                ReferrerTracker.mainHandler.postDelayed(tracker.retryTask, 180000L);
            } else {
                if (tracker.retryTask != null) {
                    ReferrerTracker.mainHandler.removeCallbacks(tracker.retryTask);
                    tracker.retryTask = null;
                }
            }
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Unavailable, unsupported and any other response codes schedule no retry; they only reach
        // endConnection below.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                try {
                    // getInstallReferrer can throw, which is caught below. Details with neither
                    // timestamp positive are treated as no install referrer and skipped.
                    ReferrerDetails details = tracker.referrerClient.getInstallReferrer();
                    if (!(details.getInstallBeginTimestampSeconds() > 0) && !(details.getReferrerClickTimestampSeconds() > 0)) {
                        break;
                    }
                    String referrer = details.getInstallReferrer();
                    StringDecoder.decode(new byte[]{}, "");
                    String referrerMess = StringDecoder.decode(new byte[]{}, "") + referrer;
                    if (!TextUtils.isEmpty(referrer)) {
                        tracker.onReferrerReceived(context.getApplicationContext(), referrer);
                        // The flag is set only after a non-empty referrer has been handed over.
                        ReferrerTracker.installHandled = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                break;
        }
        // The connection is closed after every response code, success or not.
        if (tracker.referrerClient != null) {
            tracker.referrerClient.endConnection();
        }
    }
}
