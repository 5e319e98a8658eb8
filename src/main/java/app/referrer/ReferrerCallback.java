/*
 * This is notified with the raw referrer string after ReferrerTracker has reported and saved it.
 */
package app.referrer;

public interface ReferrerCallback {
    void onReferrerReceived(String referrerString);
}
