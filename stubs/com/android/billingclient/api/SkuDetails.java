// Stands in for Google Play Billing's catalogue entry (com.android.billingclient.api.SkuDetails): read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    /** getSku */
    public String n() {
        return json.optString("productId");
    }

    /** getType */
    public String q() {
        return json.optString("type");
    }

    /** getPriceAmountMicros */
    public long l() {
        return json.optLong("price_amount_micros");
    }

    /** getPriceCurrencyCode */
    public String m() {
        return json.optString("price_currency_code");
    }

    /** getPrice */
    public String k() {
        return json.optString("price");
    }

    /** getOriginalPrice */
    public String i() {
        // Empty when original_price is missing, unlike Play Billing, which then gives the price.
        return json.optString("original_price");
    }

    @Override
    public String toString() {
        return originalJson;
    }
}
