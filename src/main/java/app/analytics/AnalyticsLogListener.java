/*
 * Writes listener callbacks to Android's Log at error level under one tag kept in a static field.
 * Callbacks declared boolean always return true, whatever their input. Some callbacks append their
 * string or boolean argument to the logged text. Others log only fixed decoded text and ignore
 * their argument, including every list-taking callback, which never reads its list. reportQuietly
 * logs nothing and only returns true.
 */
package app.analytics;

import android.util.Log;

import com.appsflyer.StoreItem;
import com.appsflyer.ScheduledEvent;
import com.appsflyer.ServerEvent;

import java.util.List;

public class AnalyticsLogListener implements AnalyticsListener {

    /**
     * Static, so the tag is decoded once when the class initializes and all instances and calls
     * share it.
     */
    private static String logTag = Strings.StringDecoder.decode(new byte[]{}, "");

    @Override
    public void reportEmpty() {
        // Logs fixed text only, since the callback carries no argument.
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean reportInstalls(List<ScheduledEvent> installs) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        // Returns true even though the installs list is never read or logged.
        return true;
    }

    @Override
    public void reportMessage(String message) {
        // String concatenation prints a null message as "null" rather than throwing.
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + message);
    }

    @Override
    public boolean reportEvents(List<StoreItem> events) {
        // The events list is ignored; only fixed text is logged, unlike the abstract listener,
        // which serializes it to JSON.
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void reportWarning(String message) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + message);
    }

    @Override
    public boolean reportStatus(String status) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportFailure(String message) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void reportNotice(String message) {
        // Unlike reportMessage and reportWarning, this drops its argument and logs fixed text
        // only.
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean reportDetail(String detail) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void reportAlert(String title) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + title);
    }

    @Override
    public boolean reportResult(String result) {
        // One of the few boolean callbacks that appends its argument to the log line.
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + result);
        return true;
    }

    @Override
    public boolean reportState(String state) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportInfo(String info) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportTrace(String trace) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void reportDebug(String debug) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + debug);
    }

    @Override
    public void onInterstitialAdClicked(String detail) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + detail);
    }

    @Override
    public void onRewardedVideoAdClosed(String closed) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + closed);
    }

    @Override
    public void reportCode(String statusCode) {
        // The status code is not logged here, whereas the abstract listener forwards it as text.
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean reportReason(String reason) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void reportSummary(String summary) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + summary);
    }

    @Override
    public void reportSkip(String skip) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean reportCheck(String check) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportBoolean(boolean value) {
        // Concatenation writes the boolean as "true" or "false" after the fixed text.
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, "") + value);
        return true;
    }

    @Override
    public boolean reportKey(String key) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportEventBatch(List<StoreItem> eventBatch) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportToken(String token) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public void reportText(String text) {
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean reportCallbacks(List<ServerEvent> callbacks) {
        // Like the other list callbacks, the list is not read, so an empty or null list logs the
        // same line.
        Log.e(logTag, Strings.StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportQuietly(String message) {
        // The only callback in this class that returns without calling Log.e.
        return true;
    }
}
