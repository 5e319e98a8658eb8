// Stands in for Google Play Billing's purchase (com.android.billingclient.api.Purchase): read from its JSON record and signature.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /** getSkus: the record's productIds, or its one productId. */
    public ArrayList<String> k() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    public ArrayList<String> getSkus() {
        return k();
    }

    /** getPurchaseState: 1 purchased (unless the record says otherwise), 2 pending. */
    public int f() {
        // Gives purchaseState as written, unlike Play Billing, which maps 4 to 2 and any other
        // value to 1.
        return json.optInt("purchaseState", 1);
    }

    /** getPurchaseToken */
    public String h() {
        // Reads only purchaseToken, unlike Play Billing, which prefers token.
        return json.optString("purchaseToken");
    }

    /** getOrderId */
    public String c() {
        return json.optString("orderId");
    }

    /** getOriginalJson */
    public String d() {
        return originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** getSignature */
    public String j() {
        return signature;
    }

    public String getSignature() {
        return signature;
    }

    /** isAcknowledged */
    public boolean l() {
        // Without acknowledged this reads false; Play Billing defaults to true.
        return json.optBoolean("acknowledged");
    }

    /** isAutoRenewing */
    public boolean m() {
        return json.optBoolean("autoRenewing");
    }

    @Override
    public String toString() {
        return originalJson;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        /** getPurchasesList */
        public List<Purchase> b() {
            return purchases;
        }

        /** getResponseCode */
        public int c() {
            return billingResult.b();
        }
    }
}
