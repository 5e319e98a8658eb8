// Stands in for Google Play Billing's purchase-history callback (com.android.billingclient.api.PurchaseHistoryResponseListener).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
