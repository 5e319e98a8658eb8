/*
 * Limits how often one placement is shown, using a stored impression count and a minimum time
 * between shows. The count is loaded from PrefsStore under a placement-based key at construction
 * and persisted on each recordImpression and reset. The last show time is kept only in memory.
 * canShow returns true only when neither the count limit nor the time window blocks a show.
 */
package app.ads.internal;

import android.content.Context;

import cipher.StringDecoder;
import core.PrefsStore;

public class FrequencyCapper {
    private static String keyPrefix;
    private final String tag;
    private Context context;
    private int impressionLimit;
    private int impressionCount;
    /**
     * Starts at zero, so right after construction the time window has long passed and does not
     * block.
     */
    private long lastShownTime;
    private String placement;
    private int timeWindow;

    static {
        keyPrefix = "";
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    public FrequencyCapper(Context context, String placement) {
        this.tag = StringDecoder.decode(new byte[]{}, "");
        this.impressionLimit = -1;
        this.timeWindow = -1;
        this.impressionCount = 0;
        this.lastShownTime = 0;
        this.placement = "";
        this.context = context;
        this.placement = placement;
        this.impressionCount = PrefsStore.getInt(context, storageKey(), 0);
    }

    private void persist() {
        PrefsStore.putInt(this.context, storageKey(), this.impressionCount);
    }

    private boolean isCapped() {
        long currentTime = System.currentTimeMillis();
        // Capped while fewer than timeWindow seconds have passed: with timeWindow 30 and a show
        // 10000 ms ago, 30000 is not below 10000, so the result is 1. The long cast keeps the
        // seconds-to-milliseconds product from overflowing int.
        int isLimitHit = (this.timeWindow <= 0 || ((long) this.timeWindow) * 1000 < currentTime - this.lastShownTime) ? 0 : 1;
        boolean isCountHit = this.impressionLimit > 0 && this.impressionCount >= this.impressionLimit;
        boolean isCapped = isLimitHit != 0 || isCountHit;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.placement);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(isCapped);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(currentTime - this.lastShownTime);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.timeWindow);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.impressionCount);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.impressionLimit);
        stringBuilder.toString();
        return isCapped;
    }

    private String storageKey() {
        return keyPrefix + this.placement;
    }

    /**
     * Clears only the count; lastShownTime is untouched, so the time window still applies after a
     * reset.
     */
    public void reset() {
        this.impressionCount = 0;
        persist();
    }

    /**
     * Value is in seconds; zero or negative turns the time check off.
     */
    public void setTimeWindow(int seconds) {
        this.timeWindow = seconds;
    }

    public void recordImpression() {
        this.impressionCount++;
        this.lastShownTime = System.currentTimeMillis();
        persist();
    }

    public boolean canShow() {
        return !isCapped();
    }

    public void setImpressionLimit(int limit) {
        this.impressionLimit = limit;
    }
}
