/*
 * Routes each callback it overrides into one abstract sink, logPair, which a concrete subclass
 * supplies. Each callback passes a name from Strings.StringDecoder.decode and a string value. That
 * value is the callback's own string argument, a boolean or code turned into text by
 * concatenation, or, for list arguments, one JSON string built by the shared ReportJsonWriter
 * instance. Callbacks declared boolean return whatever logPair returns, while void ones discard
 * it. No fields are held, so calls may arrive in any order.
 */
package app.analytics;

import com.appsflyer.StoreItem;
import com.appsflyer.ScheduledEvent;
import com.appsflyer.ServerEvent;
import com.appsflyer.ReportJsonWriter;

import java.util.List;

public abstract class AbstractAnalyticsLogListener implements AnalyticsListener {


    @Override
    public void reportEmpty() {
        // There is no argument to forward, so both the name and the value handed to logPair come
        // from the decoder.
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean reportInstalls(List<ScheduledEvent> result) {
        // The whole ScheduledEvent list is serialized by the ReportJsonWriter singleton, so
        // logPair receives text rather than the objects themselves.
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), ReportJsonWriter.getInstance().toJson(result));
    }

    @Override
    public void reportMessage(String message) {
        // The message is forwarded unchanged, so a null message reaches logPair as null.
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean reportEvents(List<StoreItem> result) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), ReportJsonWriter.getInstance().toJson(result));
    }

    @Override
    public void reportWarning(String message) {
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean reportStatus(String s) {
        // The boolean returned here is exactly logPair's result, so a subclass decides what
        // success means.
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean reportFailure(String s) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void reportNotice(String message) {
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean reportDetail(String detail) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), detail);
    }

    @Override
    public void reportAlert(String message) {
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean reportResult(String s) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean reportState(String s) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean reportInfo(String s) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public boolean reportTrace(String s) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void reportDebug(String debug) {
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), debug);
    }

    @Override
    public void onInterstitialAdClicked(String eventName) {
        // Ad callbacks go through the same sink as the report methods; logPair's result is dropped
        // because the method is void.
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), eventName);
    }

    @Override
    public void onRewardedVideoAdClosed(String eventName) {
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), eventName);
    }

    @Override
    public void reportCode(String code) {
        // Concatenating with an empty string makes a null code arrive as the text "null" instead
        // of null, unlike reportMessage, which passes its argument as is.
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), "" + code);
    }

    @Override
    public boolean reportQuietly(String message) {
        // Unlike AnalyticsLogListener, which logs nothing here, this version still forwards the
        // message to logPair.
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), message);
    }

    @Override
    public boolean reportReason(String reason) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), reason);
    }

    @Override
    public void reportSummary(String summary) {
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), summary);
    }

    @Override
    public void reportSkip(String skip) {
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), skip);
    }

    @Override
    public boolean reportCheck(String check) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), check);
    }

    @Override
    public boolean reportBoolean(boolean value) {
        // Concatenation turns the boolean into "true" or "false" before it reaches logPair.
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), "" + value);
    }

    @Override
    public boolean reportKey(String key) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), key);
    }

    @Override
    public boolean reportEventBatch(List<StoreItem> batch) {
        // Serialized the same way as reportEvents, so a batch and a single report of StoreItem
        // lists look alike to logPair.
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), ReportJsonWriter.getInstance().toJson(batch));
    }

    @Override
    public boolean reportToken(String token) {
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), token);
    }

    @Override
    public void reportText(String text) {
        logPair(Strings.StringDecoder.decode(new byte[]{}, ""), text);
    }

    @Override
    public boolean reportCallbacks(List<ServerEvent> callbacks) {
        // ServerEvent lists also go through ReportJsonWriter, making every list-taking callback
        // here deliver JSON text.
        return logPair(Strings.StringDecoder.decode(new byte[]{}, ""), ReportJsonWriter.getInstance().toJson(callbacks));
    }


    /** Receives every reported event as a name and its value. */
    protected abstract boolean logPair(String eventName, String json);

}
