/*
 * Singleton that owns one BillingManager2 helper, tracks which product ids were registered as
 * in-app or subscription, and turns helper callbacks into Listener calls. attachActivity creates
 * the helper with this object as its callback. queryPurchases records ids and asks the helper for
 * product details per type, clearing that type's synced flag until the response arrives. Once both
 * types are synced, the listener's onSuccess fires. Completed purchases go to onMessage or
 * onResult depending on subscription status and registered ids, and non-zero response codes go to
 * onFailure.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.events2.SdkFacade;
import strings.StringDecoder;

class BillingManager implements BillingManager2.BillingListener{
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    private BillingManager2 billingHelper;

    /**
     * Start true so isReady can pass before any query. requestSkuHistory clears one when it sends
     * a details request, and the callback sets it back on success.
     */
    private boolean inAppSynced = true;
    private boolean subsSynced = true;
    /**
     * Set only after a successful details response and never cleared. Once both types have
     * answered, isReady stays true even while a later request is pending.
     */
    private boolean inAppHistoryDone = false;
    private boolean subsHistoryDone = false;

    /**
     * Delegates to the helper's purchase method; throws NullPointerException when no helper is
     * attached.
     */
    public boolean isSkuOwned(String sku) {
        boolean command = billingHelper.purchase( sku);
        String message = StringDecoder.decode(new byte[]{}, "") + command;
        return command;
    }

    public String getSkuDetails(String sku) {
        return this.billingHelper.getSkuTitle(sku);
    }

    // Lazily created singleton.
    private static final class InstanceHolder {
        /**
         * The JVM initializes the holder class on the first getInstance call, so creation needs no
         * explicit locking.
         */
        static final BillingManager INSTANCE = new BillingManager();
    }

    /**
     * Filled only by queryPurchases, with duplicates collapsing; onPurchaseCompleted ignores a
     * purchase whose first id is in neither set.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();


    private BillingManager() {
    }

    public static BillingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Example: both types queried, in-app answered, subscriptions pending. Then inAppSynced is
     * true, subsSynced is false and subsHistoryDone is false, so the result is false until the
     * subscription response succeeds.
     */
    public boolean isReady() {
        boolean isSetupOk = billingHelper != null && billingHelper.isSetupOk();
        boolean isSynced = inAppSynced && subsSynced;
        boolean hasHistory = inAppHistoryDone && subsHistoryDone;

        boolean res = billingHelper != null && isSetupOk && (isSynced || hasHistory);

        String message = StringDecoder.decode(new byte[]{}, "") + res
                + StringDecoder.decode(new byte[]{}, "") + isSetupOk
                + StringDecoder.decode(new byte[]{}, "") + inAppSynced
                + StringDecoder.decode(new byte[]{}, "") + subsSynced
                + StringDecoder.decode(new byte[]{}, "") + inAppHistoryDone
                + StringDecoder.decode(new byte[]{}, "") + subsHistoryDone;
        return res;
    }

    public String getSkuPrice(String s) {
        return billingHelper.getPriceCurrencyCode(s);
    }

    public String getSkuTitle(String s) {
        return billingHelper.getSkuDescription(s);
    }

    public boolean hasPurchase(String sku) {
        // False when detached; otherwise the helper's isSubscriptionSku answer.
        return billingHelper != null && billingHelper.isSubscriptionSku(sku);
    }

    /**
     * No null check: calling before attachActivity or after detachActivity throws
     * NullPointerException.
     */
    public boolean purchaseSku(String skuId, final String payload, String extra) {
        boolean command = this.billingHelper.purchaseSku(skuId, payload, extra);
        String message = StringDecoder.decode(new byte[]{}, "") + command;
        return command;
    }

    @Override
    public void onConsumeResult(String sku, int code) {
        String message = StringDecoder.decode(new byte[]{}, "") + sku + StringDecoder.decode(new byte[]{}, "") + code;
    }

    public void connectBilling() {
        // Only a setup result code of 0 lets the two purchase queries run; otherwise nothing is
        // queried and the listener is not told.
        if (this.billingHelper != null && this.billingHelper.getSetupResultCode() == 0) {
            this.billingHelper.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
            this.billingHelper.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void queryPurchases(String[] inApps, String[] subs) {
        StringDecoder.decode(new byte[]{}, "");

        // A null or empty array skips that type entirely, leaving its synced flag unchanged.
        if (inApps != null && inApps.length > 0) {
            this.inAppSkus.addAll(Arrays.asList(inApps));
            requestSkuHistory(StringDecoder.decode(new byte[]{}, ""), inApps);
        }
        if (subs != null && subs.length > 0) {
            this.subsSkus.addAll(Arrays.asList(subs));
            requestSkuHistory(StringDecoder.decode(new byte[]{}, ""), subs);
        }
    }

    public long getPurchaseTime(String sku) {
        return this.billingHelper.getPriceMicros(sku);
    }

    public void attachActivity(Activity activity) {
        // Builds a fresh helper bound to the given activity, with this manager receiving its
        // callbacks.
        this.billingHelper = new BillingManager2(activity, this);
    }

    private void requestSkuHistory(String type, String[] skus) {
        // Requires a helper whose setup result code is 0 or more; otherwise the request is dropped
        // and the flags stay as they were.
        if (this.billingHelper != null && this.billingHelper.getSetupResultCode() > -1) {
            // Arrays.asList is a fixed-size view over the caller's array; this copy is independent
            // of it.
            ArrayList<String> skuList = new ArrayList<>(Arrays.asList(skus));

            // Any type other than the decoded in-app type is treated as subscriptions.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), type)) {
                this.inAppSynced = false;
            } else {
                this.subsSynced = false;
            }

            this.billingHelper.querySkuDetails(type, skuList, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetails) {
                    // On an error code the flags stay false, so onSuccess is withheld for that
                    // round; a null result is handled as success.
                    if (result != null && result.getResponseCode() != 0) {
                        StringDecoder.decode(new byte[]{}, "");
                        String msg = StringDecoder.decode(new byte[]{}, "") + type + StringDecoder.decode(new byte[]{}, "") + result.getResponseCode() + StringDecoder.decode(new byte[]{}, "") + result.getDebugMessage();
                    } else {
                        StringDecoder.decode(new byte[]{}, "");
                        String msg = StringDecoder.decode(new byte[]{}, "") + type;

                        if (skuDetails != null) {
                            StringDecoder.decode(new byte[]{}, "");
                            String sizeMessage = StringDecoder.decode(new byte[]{}, "") + skuDetails.size();
                        }

                        if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, ""))) {
                            inAppSynced = true;
                            inAppHistoryDone = true;
                        } else{
                            subsSynced = true;
                            subsHistoryDone = true;
                        }
                    }

                    // Example: with only in-app ids queried, subsSynced keeps its initial true, so
                    // the in-app response alone triggers onSuccess; each qualifying response fires
                    // it again.
                    if (inAppSynced && subsSynced) {
                        AppState.listener.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void onSetupComplete() {

    }

    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        ArrayList<String> skuList = purchase.getSkus();
        String skuMessage = StringDecoder.decode(new byte[]{}, "") + skuList;
        if (skuList.isEmpty()) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }

        // Only the first product id of the purchase is examined.
        final String sku = skuList.get(0);
        DebugLog.logInfoStub(TAG, StringDecoder.decode(new byte[]{}, "") + purchase.toString());
        if (TextUtils.isEmpty(sku)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Subscription purchases also need an id registered as a subscription. Their original JSON
        // gains one field holding the package name and goes to onMessage, or an empty string if
        // JSON handling throws.
        if (billingHelper.isSubscriptionPurchase(purchase) && subsSkus.contains(sku)) {
            StringDecoder.decode(new byte[]{}, "");
            SdkFacade.trackLevelChecked(StringDecoder.decode(new byte[]{}, ""), 1, true);

            String message;
            try {
                JSONObject json = new JSONObject(purchase.getOriginalJson());
                json.put(StringDecoder.decode(new byte[]{}, ""), AppState.activity.getPackageName());
                message = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
                message = "";
            }
            AppState.listener.onMessage(message);
        } else {
            // Other purchases, including subscriptions with unregistered ids, are forwarded with
            // their signature only if the id was registered as in-app.
            if (inAppSkus.contains(sku)) {
                StringDecoder.decode(new byte[]{}, "");
                SdkFacade.trackLevelChecked(StringDecoder.decode(new byte[]{}, ""), 1, true);
                AppState.listener.onResult(purchase.getOriginalJson(), purchase.getSignature());
            }
        }
    }

    @Override
    public void onResponseCode(int responseCode) {
        // Zero is ignored; any other code goes to onFailure.
        if (responseCode != 0) AppState.listener.onFailure(responseCode);
    }

    public void onActivityPaused(Activity activity) {

    }

    /**
     * Nulls the helper after disconnecting, so isReady and hasPurchase then return false.
     */
    public void detachActivity(Activity activity) {
        if (billingHelper != null) {
            billingHelper.disconnect();
            billingHelper = null;
        }
    }
}
