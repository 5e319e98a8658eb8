/*
 * Static entry point that forwards billing calls to the BillingManager singleton. initialize must
 * run first: it stores the activity and listener in AppState, builds the manager's helper through
 * attachActivity, and records a tracking event. Without it, purchaseSku dereferences a null
 * activity and several manager calls hit a null helper. detach disconnects that helper, after
 * which isReady and hasPurchase report false.
 */
package app.billing;

import android.app.Activity;

import androidx.collection.ArrayMap;

import app.events2.SdkFacade;
import app.util.AppHelper;
import strings.StringDecoder;

public class BillingFacade {
    private static String secretKey = StringDecoder.decode(new byte[]{}, "");

    public static void initialize(Activity activity, Listener listener) {
        // Debug logging is switched on or off from the app's debuggable state before any other
        // setup.
        DebugLog.setEnabled(AppHelper.isDebuggable(activity));

        AppState.activity = activity;
        AppState.listener = listener;
        BillingManager.getInstance().attachActivity(activity);

        // Double-brace initializer: an anonymous ArrayMap subclass adds its two entries while it
        // is being constructed.
        ArrayMap<String, Object> eventMap = new ArrayMap<String, Object>() {

            {
                put(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        };
        SdkFacade.trackMap(StringDecoder.decode(new byte[]{}, ""), eventMap);
    }

    public static void release(Activity activity) {
        BillingManager.getInstance().onActivityPaused(activity);
    }

    public static long getPurchaseTime(String sku) {
        return BillingManager.getInstance().getPurchaseTime(sku);
    }

    public static boolean hasPurchase(String tag) {
        boolean hasPurchase = BillingManager.getInstance().hasPurchase(tag);
        String message = tag + StringDecoder.decode(new byte[]{}, "") + hasPurchase;

        return hasPurchase;
    }

    public static void requestSku(String skuId) {
        // Passes empty strings for the second and third arguments through purchaseSku, so this
        // call also runs on the UI thread.
        purchaseSku(skuId, "", "");
    }

    public static void setAppKey(String appKey) {
        AppState.appKey = appKey;
    }

    public static String getSkuDetails(String skuId) {
        return BillingManager.getInstance().getSkuDetails(skuId);
    }

    public static boolean isReady() {
        return BillingManager.getInstance().isReady();
    }

    public static String getSkuTitle(String skuId) {
        return BillingManager.getInstance().getSkuTitle(skuId);
    }

    public static void detach(Activity activity) {
        BillingManager.getInstance().detachActivity(activity);
    }

    public static void queryPurchases(String[] skuInApp, String[] rmSkuSubs) {
        BillingManager.getInstance().queryPurchases(skuInApp, rmSkuSubs);
    }

    public static void refreshPurchases() {
        // Re-queries purchases only when a helper exists and its setup result code is 0; otherwise
        // nothing happens.
        BillingManager.getInstance().connectBilling();
    }

    public static void purchaseSku(final String skuInApp, final String skuSubs, final String extraInfo) {
        // Posted to the stored activity's UI thread, so it runs later; it throws
        // NullPointerException if initialize has not run.
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().purchaseSku(skuInApp, skuSubs, extraInfo);
            }
        });
    }

    public static String getSkuPrice(String s) {
        return BillingManager.getInstance().getSkuPrice(s);
    }
}
