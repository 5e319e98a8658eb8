/*
 * Runs install-referrer handling as a singleton. connect opens an InstallReferrerClient whose
 * listener calls onReferrerReceived. That method logs selected query parameters as an event,
 * reports the referrer through SdkFacade, persists it and notifies the optional callback.
 * handleReferrer re-reports a previously stored referrer.
 */
package app.referrer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppHub;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.events2.SdkFacade;
import strings.StringDecoder;
import app.util.AppHelper;
import app.util.EventTracker;

public class ReferrerTracker {
    /**
     * These are static, so they persist across connect calls; the listener reads and updates both.
     */
    static boolean installHandled = false;
    static int retryCount = 0;
    Runnable retryTask = null;
    private ReferrerCallback callback;
    InstallReferrerClient referrerClient;

    public static final String DECODED_VALUE = StringDecoder.decode(new byte[]{}, "");

    private ReferrerTracker() {
    }

    /**
     * This yields "" when nothing has been stored.
     */
    public String loadReferrer() {
        return AppHelper.getPrefString(AppHub.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    private void sendReferrerEvent(Context context, String referrer) {
        // obtain parameters from referrer
        String uri_txt = StringDecoder.decode(new byte[]{}, "") + context.getPackageName() + StringDecoder.decode(new byte[]{}, "") + referrer;
        // The referrer is wrapped into a URI string so that its query parameters can be read with
        // Uri.getQueryParameter.
        Uri uri = Uri.parse(uri_txt);
        List<String> params = Arrays.asList(StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""),
            StringDecoder.decode(new byte[]{}, ""));
        // LinkedHashMap keeps the parameter-list order. Names whose values are missing or empty
        // are left out, so the event may carry anywhere from none to all five.
        Map<String, String> queryParams = new LinkedHashMap<>();
        for (String s : params) {
            putQueryParam(uri, s, queryParams);
        }
        for (Map.Entry<String, String> stringStringEntry : queryParams.entrySet()) {
            String txtEntry = StringDecoder.decode(new byte[]{}, "") + stringStringEntry.getKey() + StringDecoder.decode(new byte[]{}, "") + stringStringEntry.getValue();
        }
        EventTracker.logEventWithParams(context, StringDecoder.decode(new byte[]{}, ""), queryParams);
    }

    public void connect(Context context) {
        // A restricted context returns without connecting, and no retry is scheduled from here.
        if (context.isRestricted()) {
            return;
        }
        // Each call replaces referrerClient; the listener closes whichever client this field holds
        // when its callback runs.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new ReferrerConnectionListener(this, context));
    }

    private void reportReferrer(String referrer) {
        // Reporting failures are printed and swallowed, so callers continue.
        try {
            SdkFacade.trackLabelled(StringDecoder.decode(new byte[]{}, ""), referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putQueryParam(Uri uri, String name, Map<String, String> target) {
        String value = uri.getQueryParameter(name);
        if (!TextUtils.isEmpty(value)) {
            target.put(name, value);
        }
    }

    public void setCallback(ReferrerCallback callback) {
        this.callback = callback;
    }

    public void handleReferrer() {
        String referrer = loadReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            reportReferrer(referrer);
        }
    }

    /**
     * The event step is guarded separately so that a parsing or logging failure still lets
     * reporting, saving and the callback run, in that order.
     */
    final void onReferrerReceived(Context context, String referrer) {
        try {
            sendReferrerEvent(context, referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportReferrer(referrer);
        AppHelper.saveEncryptedString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
        if (callback != null) {
            callback.onReferrerReceived(referrer);
        }
    }

    /**
     * The holder class delays creating the instance until the first getInstance call, and JVM
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ReferrerTracker INSTANCE = new ReferrerTracker();
    }

    public static ReferrerTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class and
     * throws if that thread has none, so the class must first be touched on a Looper thread.
     */
    static final Handler mainHandler = new Handler();
}
