/*
 * Binds the shared AdSlot bookkeeping to AdEntryListener callbacks; subclasses supply isReady and
 * show.
 */
package adcore;

import android.content.Context;

/** An adapter of the interstitial (secondary) waterfall list. */
public abstract class AdEntry extends AdSlot<AdEntryListener> {
    public AdEntry(Context context, String adNetwork) {
        super(context, adNetwork);
    }
}
