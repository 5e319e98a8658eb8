/*
 * Callbacks an AdEntry reports to through its AdSlot listener; only onAdLoaded has a default, so
 * implementors must handle the other three.
 */
package adcore;

/** Callbacks of an interstitial-list adapter. */
public interface AdEntryListener {
    /** Shown (its impression; the adapter has counted it). */
    void onAdShown(AdEntry entry);

    /**
     * The adapter is passed so that one listener can tell the adapters of a list apart.
     */
    void onAdClicked(AdEntry entry);

    /** Closed. */
    void onAdCompleted(AdEntry entry);

    /** Loaded (app.ads2's waterfall forwards it; no adapter reports one). */
    default void onAdLoaded(AdEntry entry) {
    }
}
