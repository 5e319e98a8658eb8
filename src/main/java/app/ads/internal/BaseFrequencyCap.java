/*
 * Tracks how often an ad placement has been shown and decides whether it may be shown again. A
 * subclass supplies the activity, availability and readiness, and canShow combines availability
 * with the session and impression caps kept here. The session count is read from PrefsStore under
 * a placement-based key at construction and written back by save, so it outlives the object, while
 * the impression count lives only in memory. recordImpression raises both counts, and the two
 * report methods store the current time in preferences under a key built from the ad unit.
 */
package app.ads.internal;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppHub;

import app.util.AppHelper;
import cipher.StringDecoder;
import core.PrefsStore;

public abstract class BaseFrequencyCap {
    private static final String tag = StringDecoder.decode(new byte[]{}, "");
    public static String statsPrefix = "";
    private static String storagePrefix = "";
    private String adUnit;
    private Context context;
    /**
     * Impressions since construction or the last reset; never persisted, so it starts again at
     * zero with each new instance.
     */
    private int impressionCount;
    private int impressionLimit;
    private long lastShownTime;
    /**
     * When set, the next recordImpression counts the impression, then clears the impression count
     * and this flag.
     */
    private boolean pendingReset;
    private String placement;
    /**
     * Persisted count of shows for this placement; loaded in the constructor and written by save.
     */
    private int sessionCount;
    private int sessionLimit;

    public abstract Activity getActivity();

    public abstract boolean isAvailable();

    public abstract boolean isReady();

    static {
        storagePrefix = StringDecoder.decode(new byte[]{}, "");
        statsPrefix = StringDecoder.decode(new byte[]{}, "");
    }

    public BaseFrequencyCap(Context context, String placement) {
        // A limit of -1, or any value at or below zero, disables that cap in isCapped and
        // isNearLimit.
        this.sessionLimit = -1;
        this.impressionLimit = -1;
        this.sessionCount = 0;
        this.impressionCount = 0;
        this.lastShownTime = 0;
        this.placement = "";
        this.adUnit = "";
        this.pendingReset = false;
        this.context = context;
        this.placement = placement;
        // Restores the saved session count; the static initializer has set storagePrefix before
        // any constructor runs, so the key is already built here.
        this.sessionCount = PrefsStore.getInt(context, storageKey(), 0);
    }

    public void save() {
        PrefsStore.putInt(this.context, storageKey(), this.sessionCount);
    }

    /**
     * The key depends only on the placement, so two instances for the same placement read and
     * write one stored count.
     */
    private String storageKey() {
        return storagePrefix + this.placement;
    }

    public void setSessionLimit(int limit) {
        this.sessionLimit = limit;
    }

    public void setImpressionLimit(int limit) {
        this.impressionLimit = limit;
    }

    /**
     * Clears both counts but persists only the session count, since impressions are never stored.
     */
    public void reset() {
        this.sessionCount = 0;
        this.impressionCount = 0;
        save();
    }

    public void resetImpressions() {
        this.impressionCount = 0;
    }

    public int getSessionCount() {
        return this.sessionCount;
    }

    public boolean canShow() {
        return isAvailable() && !isCapped();
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public String getAdUnit() {
        return this.adUnit;
    }

    public void setPendingReset(boolean pendingReset) {
        this.pendingReset = pendingReset;
    }

    public boolean isCapped() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: sessionLimit 3 with sessionCount 3 gives 1 (capped); sessionLimit 0 gives 0
        // whatever the count.
        int isSessionCapped = (this.sessionLimit <= 0 || this.sessionCount < this.sessionLimit) ? 0 : 1;
        boolean isImpressionCapped = this.impressionLimit > 0 && this.impressionCount >= this.impressionLimit;
        boolean isCapped = isSessionCapped != 0 || isImpressionCapped;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.placement);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(isCapped);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(currentTimeMillis - this.lastShownTime);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.sessionCount);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.sessionLimit);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.impressionCount);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(this.impressionLimit);
        stringBuilder.toString();
        return isCapped;
    }

    public boolean isNearLimit() {
        // Near means one show away: with impressionLimit 5, a count of 4 already qualifies. A
        // limit at or below zero is never near.
        boolean impressionsNear = this.impressionLimit > 0 && this.impressionCount >= this.impressionLimit - 1;
        boolean sessionsNear = this.sessionLimit > 0 && this.sessionCount >= this.sessionLimit - 1;
        boolean nearLimit = impressionsNear || sessionsNear;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.placement);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, ""));
        stringBuilder.append(nearLimit);
        stringBuilder.toString();
        return nearLimit;
    }

    /**
     * Order matters: the count is raised before a pending reset clears it, so with pendingReset
     * set the impression count ends at zero while sessionCount keeps its increment and is saved.
     */
    public void recordImpression() {
        this.impressionCount++;
        this.sessionCount++;
        this.lastShownTime = System.currentTimeMillis();
        if (this.pendingReset) {
            resetImpressions();
            this.pendingReset = false;
        }
        save();
    }

    /**
     * The activity, position and size arguments are not used; only the current time is stored
     * under the stats key.
     */
    public void reportShow(Activity activity, int x, int y, int width, int height) {
        AppHelper.setPrefLong(AppHub.getApplication(), getStatsKey(), System.currentTimeMillis());
    }

    public void reportImpressionStats() {
        AppHelper.setPrefLong(AppHub.getApplication(), getStatsKey(), System.currentTimeMillis());
    }

    /**
     * Built from the ad unit rather than the placement, so until setAdUnit is called the key is
     * statsPrefix alone.
     */
    public String getStatsKey() {
        return statsPrefix + this.adUnit;
    }
}
