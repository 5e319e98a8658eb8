// Stands in for Google Play Billing's purchase-history record (com.android.billingclient.api.PurchaseHistoryRecord).
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;

    PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /** getOriginalJson */
    public String b() {
        return originalJson;
    }

    /** getSignature */
    public String f() {
        return signature;
    }
}
