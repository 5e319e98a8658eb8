// Stands in for Google Play Billing's call result (com.android.billingclient.api.BillingResult): a response code and a debug message.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    private BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** getResponseCode */
    public int b() {
        return responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** getDebugMessage */
    public String a() {
        return debugMessage;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    /** newBuilder */
    public static Builder c() {
        return new Builder();
    }

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        /** build */
        public BillingResult a() {
            // The message is always empty, as this Builder lacks Play Billing's setDebugMessage.
            return new BillingResult(responseCode, "");
        }
    }
}
