/*
 * Callbacks an AdItem reports to; unlike AdEntryListener it has onAdRewarded, and only onAdLoaded
 * has a default.
 */
package adcore;

/** Callbacks of a rewarded-list adapter. */
public interface AdEventListener {
    /** Shown (its impression; the adapter has counted it). */
    void onAdShow(AdItem item);

    /**
     * Passes the adapter that earned it, so one listener can tell the list's adapters apart.
     */
    void onAdRewarded(AdItem item);

    void onAdClicked(AdItem item);

    /** Closed. */
    void onAdHidden(AdItem item);

    /** Loaded (app.ads2's waterfall forwards it; no adapter reports one). */
    default void onAdLoaded(AdItem item) {
    }
}
