// Stands in for Google Play Billing's purchase-flow parameters (com.android.billingclient.api.BillingFlowParams).
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** newBuilder */
    public static Builder i() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;

        /** setSkuDetails */
        public Builder a(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** setObfuscatedAccountId: the store's own record of who buys; no store here keeps it. */
        public Builder a(String accountId) {
            return this;
        }

        /** setObfuscatedProfileId: as the account id. */
        public Builder b(String profileId) {
            return this;
        }

        /** build */
        public BillingFlowParams a() {
            // Builds with no SkuDetails set, unlike Play Billing, which throws
            // IllegalArgumentException.
            return new BillingFlowParams(skuDetails);
        }
    }
}
