/*
 * Binds the shared AdSlot bookkeeping to AdEventListener callbacks; subclasses supply isReady and
 * show.
 */
package adcore;

import android.content.Context;

/** An adapter of the rewarded (primary) waterfall list. */
public abstract class AdItem extends AdSlot<AdEventListener> {
    public AdItem(Context context, String adNetwork) {
        super(context, adNetwork);
    }
}
