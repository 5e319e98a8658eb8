// Stands in for Google Play Billing's consume parameters (com.android.billingclient.api.ConsumeParams): the purchase token.
package com.android.billingclient.api;

public class ConsumeParams {
    final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /** build */
        public ConsumeParams a() {
            // Builds even with no token set, unlike Play Billing, which throws
            // IllegalArgumentException.
            return new ConsumeParams(purchaseToken);
        }
    }
}
