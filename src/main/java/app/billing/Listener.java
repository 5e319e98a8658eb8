/*
 * Callbacks the billing manager uses to report readiness, failures and purchases.
 */
package app.billing;

public interface Listener {
    void onSuccess();
    void onFailure(int errCode);

    void onMessage(String message);

    void onResult(String data, String signature);
}
