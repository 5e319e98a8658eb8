/*
 * Subclasses decide readiness and showing. This base keeps the show count that canShow and
 * isCountFull check, and that reload or load reset to zero. The unit id starts empty, is set from
 * config with setAdUnitId and may be overridden for a show by updateAdUnitId.
 */
package adcore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * One network adapter in a waterfall list (ads.AdManager): its network name (the config id it was built for), the unit
 * id its callbacks report, and its shows counted against its limit. count &lt;= 0 means no limit; a list shows an
 * adapter while canShow(), and starts a new rotation (reload) when the last adapter has had its last show.
 */
public abstract class AdSlot<L> {
    protected final Context context;
    private final String adNetwork;
    private String adUnitId = "";
    private int percent = -1;
    /**
     * -1, or any value <= 0, means unlimited; used counts shows since the last reload.
     */
    private int count = -1;
    private int used;
    private boolean reloadRequested;
    private L listener;

    protected AdSlot(Context context, String adNetwork) {
        this.context = context;
        this.adNetwork = adNetwork;
    }

    public abstract boolean isReady();

    public abstract void show(Activity activity, String placement);

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** At show time: the callbacks of this show report the placement asked for. */
    public void updateAdUnitId(String placement) {
        // An empty placement keeps the configured unit id.
        if (!TextUtils.isEmpty(placement)) {
            adUnitId = placement;
        }
    }

    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** The config's share for this adapter; kept, the rotation goes by count. */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** One show (its impression) counted. */
    public void markUsed() {
        used++;
    }

    public boolean isCountFull() {
        // Example: with count 3 the adapter is full once used reaches 3; with count 0 or -1 it is
        // never full.
        return count > 0 && used >= count;
    }

    /** The next show is this adapter's last in the rotation. */
    public boolean hasHighestWeight() {
        // Example: count 3 and used 2 gives true, so the caller knows the coming show uses the
        // adapter up; with no limit this is always false.
        return count > 0 && used >= count - 1;
    }

    public boolean canShow() {
        // An adapter that is loaded but has used up its count is skipped until reload.
        return isReady() && !isCountFull();
    }

    /** A new rotation: no shows counted. */
    public void reload() {
        used = 0;
    }

    /** app.ads2's waterfalls mark each adapter when they start a new rotation. */
    public void setReloadRequested(boolean reloadRequested) {
        this.reloadRequested = reloadRequested;
    }

    /** First load of a new list: the wrapped network loads itself, the rotation starts afresh. */
    public void load() {
        reload();
    }
}
