// Stands in for Google Play Billing's client (com.android.billingclient.api.BillingClient): unpaid, and only a test's own call adds a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Connects, answers the catalogue a test gave for the queried ids, owns nothing and has no history; a
 * purchase flow ends cancelled by the user. Callbacks come on the main looper, as the real client's do.
 */
public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int ITEM_NOT_OWNED = 8;

    /** The store's side, the same for every client: catalogue and purchases (only a test's call adds any). */
    private static final List<SkuDetails> catalogue = new ArrayList<>();
    private static final List<Record> records = new ArrayList<>();

    private static final class Record {
        final String skuType;
        final Purchase purchase;
        final PurchaseHistoryRecord history;
        boolean owned;

        Record(String skuType, String originalJson, String signature, boolean owned) throws JSONException {
            this.skuType = skuType;
            this.purchase = new Purchase(originalJson, signature);
            this.history = new PurchaseHistoryRecord(originalJson, signature);
            this.owned = owned;
        }
    }

    /** Test hook: the store's catalogue gains these details. */
    public static void addSkuDetails(SkuDetails details) {
        catalogue.add(details);
    }

    /** Test hook: a purchase of that type, in the history, and owned or (expired, refunded) no longer owned. */
    public static void addPurchase(String skuType, String originalJson, String signature, boolean owned) throws JSONException {
        records.add(new Record(skuType, originalJson, signature, owned));
    }

    /** Test hook: the store as it starts, empty. */
    public static void reset() {
        catalogue.clear();
        records.clear();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /** enablePendingPurchases */
        public Builder b() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** build */
        public BillingClient a() {
            // Builds with no listener set or without b() called, unlike Play Billing, whose build
            // throws IllegalArgumentException in either case.
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.c().setResponseCode(responseCode).a();
    }

    private int connectedCode() {
        return ready ? OK : SERVICE_DISCONNECTED;
    }

    private Record owned(String purchaseToken) {
        for (Record record : records) {
            if (record.owned && record.purchase.h().equals(purchaseToken)) {
                return record;
            }
        }
        return null;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(OK));
        });
    }

    /** isReady */
    public boolean c() {
        return ready;
    }

    /** endConnection */
    public void a() {
        ready = false;
    }

    /** isFeatureSupported: every feature, while connected. */
    public BillingResult a(String feature) {
        // The feature goes unread, so every one counts as supported while connected, unlike Play
        // Billing, which can answer FEATURE_NOT_SUPPORTED.
        return result(connectedCode());
    }

    /** queryPurchases: the owned purchases of that type. */
    public Purchase.PurchasesResult b(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        for (Record record : records) {
            if (ready && record.owned && record.skuType.equals(skuType)) {
                owned.add(record.purchase);
            }
        }
        return new Purchase.PurchasesResult(result(connectedCode()), owned);
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        main.post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            for (SkuDetails details : catalogue) {
                // The query's type goes unread, so a listed id is found under either type, unlike
                // Play Billing, which looks ids up under the type given.
                if (ready && params.skus.contains(details.n())) {
                    found.add(details);
                }
            }
            responseListener.onSkuDetailsResponse(result(connectedCode()), found);
        });
    }

    public void queryPurchaseHistoryAsync(final String skuType, final PurchaseHistoryResponseListener responseListener) {
        main.post(() -> {
            List<PurchaseHistoryRecord> found = new ArrayList<>();
            for (Record record : records) {
                if (ready && record.skuType.equals(skuType)) {
                    found.add(record.history);
                }
            }
            responseListener.onPurchaseHistoryResponse(result(connectedCode()), found);
        });
    }

    /** The flow opens and the user leaves it: cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(SERVICE_DISCONNECTED);
        }
        main.post(() -> listener.onPurchasesUpdated(result(USER_CANCELED), null));
        return result(OK);
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        // Acknowledging changes nothing stored, so the purchase's l() still reads its JSON in
        // later queries, unlike Play Billing, where it then reads acknowledged.
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(
                result(!ready ? SERVICE_DISCONNECTED : owned(params.purchaseToken) != null ? OK : ITEM_NOT_OWNED)));
    }

    /** An owned item, once consumed, is owned no more. */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        main.post(() -> {
            Record record = ready ? owned(params.purchaseToken) : null;
            if (record != null) {
                record.owned = false;
            }
            responseListener.onConsumeResponse(result(!ready ? SERVICE_DISCONNECTED : record != null ? OK : ITEM_NOT_OWNED),
                    params.purchaseToken);
        });
    }
}
