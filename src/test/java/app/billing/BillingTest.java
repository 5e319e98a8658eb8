/*
 * Starts billing through BillingFacade.initialize with a listener that records each callback as a
 * string in calls, in order. That list is the only output most tests check. Each test first gets a
 * connected client and a catalogue by idling the main looper after queryPurchases. It then adds
 * purchases, refreshes, idles again, and compares the recorded callbacks and the m_2 call list
 * against expected values.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.game.GameActivity;
import com.appsflyer.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Billing over the Play Billing stand-in, started as AttributionManager.register starts it. Both SKU types the
 * code queries with are hidden strings, "" at run time: every query counts as the in-app one, and a SKU type
 * of "" (or a SKU missing from the catalogue, through the hidden prefix "") reads as a subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Purchase JSON for the in-app item. Its orderId "o-1" appears again in the tracked call
     * checked below.
     */
    private static final String GEM = "{\"productId\":\"gem\",\"purchaseToken\":\"t-gem\",\"orderId\":\"o-1\"}";
    private static final String VIP = "{\"productId\":\"vip\",\"purchaseToken\":\"t-vip\",\"orderId\":\"o-2\"}";

    /**
     * Callbacks appended in arrival order. They arrive only when the main looper is idled.
     */
    private final List<String> calls = new ArrayList<>();
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the client's static catalogue and purchases so nothing carries over between
        // tests.
        BillingClient.reset();
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"gem\",\"type\":\"item\",\"price\":\"$0.99\","
                + "\"original_price\":\"$1.99\",\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}"));
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        BillingFacade.initialize(activity, new Listener() {
            public void onSuccess() {
                calls.add("success");
            }

            public void onFailure(int errCode) {
                calls.add("failure " + errCode);
            }

            public void onMessage(String message) {
                calls.add("message " + message);
            }

            public void onResult(String data, String signature) {
                calls.add("result " + data + " " + signature);
            }
        });
        // The connection completes only when the main looper runs, so the facade is not ready
        // right after initialize.
        assertFalse(BillingFacade.isReady());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Nothing is reported synchronously. After idling, the query's callbacks are cleared so a test
     * asserts only on what follows.
     */
    private void queryCatalogue() {
        BillingFacade.queryPurchases(new String[]{"gem"}, new String[]{"vip"});
        assertEquals(Collections.emptyList(), calls);
        idle();
        calls.clear();
    }

    @Test
    public void connectsAndReadsTheCatalogueUntilDetached() {
        BillingFacade.queryPurchases(new String[]{"gem"}, new String[]{"vip"});
        assertEquals(Collections.emptyList(), calls);
        idle();
        // each query's answer finds both flags set (both types are ""), so onSuccess follows each
        assertEquals(Arrays.asList("success", "success"), calls);
        assertTrue(BillingFacade.isReady());
        assertEquals("$0.99", BillingFacade.getSkuTitle("gem"));
        // getSkuDetails returns the original_price field, while getSkuTitle returns price and
        // getSkuPrice returns the currency code.
        assertEquals("$1.99", BillingFacade.getSkuDetails("gem"));
        assertEquals("USD", BillingFacade.getSkuPrice("gem"));
        // getPurchaseTime returns price_amount_micros unchanged: 990000.
        assertEquals(990000L, BillingFacade.getPurchaseTime("gem"));
        // hasPurchase is the SKU-type test: "gem" has a type other than the hidden subscription type
        assertFalse(BillingFacade.hasPurchase("gem"));
        assertTrue(BillingFacade.hasPurchase("vip"));

        // After detach the facade is no longer ready and the catalogue lookups no longer match
        // "vip".
        BillingFacade.detach(activity);
        assertFalse(BillingFacade.isReady());
        assertFalse(BillingFacade.hasPurchase("vip"));
    }

    @Test
    public void purchaseFlowEndsCancelledAndReportsFailure() {
        queryCatalogue();
        BillingFacade.requestSku("gem");
        idle();
        // The flow ends with response code 1, user cancelled in the Play Billing codes, and
        // onFailure receives it.
        assertEquals(Collections.singletonList("failure 1"), calls);
    }

    @Test
    public void refreshWithNothingOwnedReportsNothing() {
        BillingFacade.refreshPurchases();
        idle();
        assertEquals(Collections.emptyList(), calls);
    }

    @Test
    public void ownedItemIsConsumedOnceReportedAndTracked() throws Exception {
        queryCatalogue();
        // Cleared so that only the call tracked for this purchase is compared.
        m_2.calls.clear();
        BillingClient.addPurchase("", GEM, "sig", true);
        BillingFacade.refreshPurchases();
        idle();
        // both queries bring the item; the second consume finds it no longer owned
        assertEquals(Collections.singletonList("result " + GEM + " sig"), calls);
        // 0.99 is price_amount_micros 990000 divided by 1,000,000. "USD" is the SKU's currency
        // code, and "o-1" is the orderId in GEM.
        assertEquals(Collections.singletonList(Arrays.asList("b", "", 0.99, "USD", "o-1")), m_2.calls);
    }

    @Test
    public void subscriptionIsReportedOnlyWhenAcknowledged() throws Exception {
        queryCatalogue();
        // replace changes both the productId and the token to "old"/"t-old". Added with false, it
        // is never reported by refresh.
        BillingClient.addPurchase("", VIP.replace("vip", "old"), "sig", false);
        // A null in-app list with "old" adds only that SKU to the catalogue before the refresh.
        BillingFacade.queryPurchases(null, new String[]{"old"});
        idle();
        calls.clear();
        BillingFacade.refreshPurchases();
        idle();
        assertEquals(Collections.emptyList(), calls);

        BillingClient.addPurchase("", VIP, "sig", true);
        BillingFacade.refreshPurchases();
        idle();
        // acknowledged once per query; the message is the purchase with the package name under a hidden key
        assertEquals(2, calls.size());
        // Strips the "message " prefix the listener added, leaving the JSON the facade sent.
        JSONObject message = new JSONObject(calls.get(0).substring("message ".length()));
        assertEquals("vip", message.getString("productId"));
        assertEquals(activity.getPackageName(), message.getString(""));
    }
}
