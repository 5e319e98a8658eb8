/*
 * Wraps a billing client owned by one activity. The constructor builds the client and connects,
 * and the setup outcome is stored and reported to the listener. Product details fetched by
 * querySkuDetails are cached in a map locked on itself; purchase launches, price lookups and
 * subscription checks read that cache. Purchases from the billing flow, and those that
 * restorePurchases and queryPurchases pass through onPurchasesQueried, all reach
 * onPurchasesUpdated. From there processPurchase acknowledges or consumes each one, then reports
 * it to the listener and to tracking. Work that needs a live connection goes through
 * runWhenConnected, which starts a new connection first when the connected flag is false.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.ad.AdManager;
import com.appsflyer.m_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tracking.PurchaseEvent;

public class BillingManager2 implements PurchasesUpdatedListener {

    /**
     * Sentinel held by setupResultCode until the first setup callback arrives, so isSetupOk stays
     * false until then.
     */
    public static final int NO_RESPONSE_CODE = -1;
    private static String TAG = "";

    static {
        // LABEL is a static final field with no initializer, so this block must assign it exactly
        // once, alongside TAG.
        TAG = Strings.StringDecoder.decode(new byte[]{}, "");
        LABEL = Strings.StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Acts only when the client exists and c() returns true. Nulling the field afterwards is what
     * onPurchasesQueried checks so that it drops results arriving after disconnect.
     */
    public void disconnect() {
        DebugLog.logInfoStub(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        if( billingClient != null && billingClient.c() ) {
            billingClient.a();
            billingClient = null;
        }
    }

    public interface IntCallback {
        void onResult( int result );
    }

    /**
     * onSetupComplete fires only from the constructor's first successful connection.
     * onResponseCode fires for every purchase update. onPurchaseCompleted fires only after an
     * acknowledge or consume succeeds. onConsumeResult fires only from consumePurchase.
     */
    public interface BillingListener {
        void onSetupComplete();
        void onConsumeResult( String skuToken, int resultCode );
        void onResponseCode( int responseCode  );
        void onPurchaseCompleted( Purchase purchase );
    }

    /**
     * Set true only when a setup callback returns 0 and reset by the disconnect callback;
     * runWhenConnected reads it to decide whether to reconnect.
     */
    private boolean   connected = false;
    private static final String LABEL;

    /**
     * Keyed by each details object's n() value; every read and write in this class holds the map's
     * own monitor.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    private final Activity   activity;
    /**
     * Collects purchases whose acknowledge or consume succeeded; onPurchasesQueried empties it
     * before replaying a query, so it then holds only that pass's results.
     */
    private final Set<Purchase> acknowledgedPurchases = new HashSet<>();
    private final BillingListener listener;
    /**
     * Written after the onConnected runnable runs, so code inside that runnable, including
     * onSetupComplete on the first connection, still sees the previous value, -1 the first time.
     */
    private int setupResultCode = NO_RESPONSE_CODE;
    private Set<String> matchedTypeSkus = new ArraySet<>();
    /**
     * querySkuDetails files requested SKUs here when their type differs from the decoded constant;
     * the subscription checks use this set as a fallback when no details are cached.
     */
    private Set<String> otherTypeSkus = new ArraySet<>();
    /**
     * Created lazily by consumePurchase; holds purchase tokens so that each token is sent for
     * consumption at most once per instance.
     */
    private Set<String> requestedSkus;

    private BillingClient billingClient;

    /**
     * The client is built with this object as its purchase listener, and the connection starts at
     * once; listener.onSetupComplete runs only if that first setup returns 0.
     */
    public BillingManager2( Activity activity, BillingListener listener ) {
        DebugLog.logInfoStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
        this.activity = activity;
        this.listener = listener;

        // Registering this here is what routes every purchase update from the client into
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).b().setListener( this ).a();

        DebugLog.logInfoStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));

        startConnection(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onSetupComplete();
                }

                Strings.StringDecoder.decode(new byte[]{}, "");
                Strings.StringDecoder.decode(new byte[]{}, "");
            }
        } );
    }

    /**
     * Returns null when the SKU was never returned by a successful querySkuDetails call.
     */
    public SkuDetails getSkuDetails( String sku ){

        synchronized (skuDetailsMap) {
            if(skuDetailsMap.containsKey(sku)){
                return skuDetailsMap.get( sku );
            }
        }

        return null;
    }

    /**
     * Passing empty ids makes launchBillingFlowFor take the branch that sets only the SKU details.
     */
    public boolean purchase(String sku) {
        return purchaseSku(sku, "", "");
    }

    /**
     * Returns an empty string, not null, when nothing is cached for the SKU.
     */
    public String getSkuTitle( String sku ) {
        synchronized (skuDetailsMap) {
            if(skuDetailsMap.containsKey(sku)){
                SkuDetails skuDetails = skuDetailsMap.get( sku );
                if( skuDetails != null ) {
                    return skuDetails.i();
                }
            }
        }

        return "";
    }

    public String getSkuDescription( String sku ) {
        synchronized (skuDetailsMap) {
            if(skuDetailsMap.containsKey(sku)){
                SkuDetails skuDetails = skuDetailsMap.get( sku );
                if( skuDetails != null ) {
                    return skuDetails.k();
                }
            }
        }

        return "";
    }

    /**
     * Builds a tracking event whose sku is the first entry of k(), left unset when that list is
     * null or empty. Only purchases whose f() value is 1 go on. Subscriptions are acknowledged and
     * all others consumed. Success is reported only when the callback's b() value is 0; any other
     * value returns silently, with no retry and no listener call.
     */
    private void processPurchase( final Purchase purchase ) {
        PurchaseEvent event = new PurchaseEvent();

        event.origin = AppState.appKey;
        if( purchase.k() != null && !purchase.k().isEmpty() ) {

            event.sku = purchase.k().get(0);
        }

        DebugLog.logInfoStub(TAG, String.format(Strings.StringDecoder.decode(new byte[]{}, ""), purchase.l(), purchase.f(), purchase.d()));

        // Any other value ends processing here, so such purchases are neither logged to AdManager
        // nor acknowledged or consumed.
        if (purchase.f() != 1) {
            return;
        }
        // The ad event is logged before the acknowledge or consume outcome is known, so it fires
        // even if that later step fails.
        AdManager.getInstance().logPurchaseEvent(event);

        // Decided from the purchase's first SKU, using cached details or the otherTypeSkus and
        // prefix fallback in isSubscriptionPurchase.
        if (isSubscriptionPurchase(purchase)) {
            // Acknowledge the purchase
            final AcknowledgePurchaseParams params =
                    AcknowledgePurchaseParams.b()
                            .setPurchaseToken( purchase.h() )
                            .a();
            billingClient.acknowledgePurchase( params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse( BillingResult billingResult) {
                    if (billingResult.b() != 0) return;
                    acknowledgedPurchases.add( purchase );
                    listener.onPurchaseCompleted( purchase );

                    DebugLog.logDebugStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + purchase.d());

                    // The acknowledge path tracks only when c() is non-empty, while the consume
                    // path below tracks without that check; trackPurchase itself returns early if
                    // no details are cached.
                    if(purchase != null && !TextUtils.isEmpty(purchase.c())) {
                        trackPurchase(purchase, Strings.StringDecoder.decode(new byte[]{}, ""));
                    }
                }
            } );
        } else {
            final ConsumeParams params =
                    ConsumeParams.b()
                            .setPurchaseToken( purchase.h() )
                            .a();
            billingClient.consumeAsync( params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse( BillingResult billingResult, String purchaseToken) {
                    if(billingResult.b() == 0) {
                        acknowledgedPurchases.add( purchase );
                        listener.onPurchaseCompleted( purchase );

                        DebugLog.logDebugStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + purchase.d());

                        trackPurchase(purchase, Strings.StringDecoder.decode(new byte[]{}, ""));
                    }
                }
            } );
        }

        // Runs right after the asynchronous call is issued, before either callback, so it does not
        // reflect the outcome.
        DebugLog.logInfoStub(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + purchase +
                Strings.StringDecoder.decode(new byte[]{}, "") + purchase.j()
                + purchase.m());
    }

    /**
     * Synchronous feature check on the client with a decoded constant; true only when the result's
     * b() value is 0, and any other value is logged first.
     */
    public boolean isSubscriptionSupported() {
        BillingResult result = billingClient.a(Strings.StringDecoder.decode(new byte[]{}, ""));

        if( result.b() != 0) {
            DebugLog.logInfoStub(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + result.b());
        }

        return result.b()  == 0;
    }

    /**
     * Returns false for SKUs with no cached details. The flow launch runs while the map's monitor
     * is held, so cache updates from querySkuDetails wait until it returns.
     */
    public boolean purchaseSku( String skuId, String gpId, String verifiedEmail ) {
        synchronized (skuDetailsMap) {
            if( !skuDetailsMap.containsKey( skuId ) ) {
                return false;
            }

            return launchBillingFlowFor( skuDetailsMap.get(skuId), gpId, verifiedEmail );
        }
    }

    /**
     * Runs once connected. For the type equal to the decoded constant, it returns with no callback
     * at all when isSubscriptionSupported fails. Each history record becomes a Purchase built from
     * its b() and f() values. The list is wrapped with the same result and handed to
     * onPurchasesQueried. A non-zero result leads to no further processing.
     */
    public void queryPurchases( final String skuType ) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // Skip the query for this type when the feature check fails
                if( skuType.equals( Strings.StringDecoder.decode(new byte[]{}, "") ) && !isSubscriptionSupported() ) {
                    return;
                }
                billingClient.queryPurchaseHistoryAsync(skuType, new PurchaseHistoryResponseListener(){
                    @Override
                    public void onPurchaseHistoryResponse( BillingResult result,
                                           List<PurchaseHistoryRecord> purchasesList){

                        // Any exception in the callback, including a null list with a 0 result, is
                        // caught and printed, and then nothing is processed.
                        try {

                            if(result.b()== 0) {


                                List<Purchase> newPurchasesList = new ArrayList<>();

                                for ( PurchaseHistoryRecord record : purchasesList) {
                                  Purchase purchase = new Purchase( record.b(), record.f() );
                                  newPurchasesList.add(purchase);

                                }

                                Purchase.PurchasesResult purchasesResult = new Purchase.PurchasesResult(result, newPurchasesList);
                                DebugLog.logInfoStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + result+Strings.StringDecoder.decode(new byte[]{}, "")+purchasesResult.b());

                                onPurchasesQueried( purchasesResult );

                            } else {

                                Strings.StringDecoder.decode(new byte[]{}, "");
                                String.format(Strings.StringDecoder.decode(new byte[]{}, ""), result.b(), result.a());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reflects only the most recent setup callback, so a later failed reconnect turns it false; a
     * service disconnect alone does not change it.
     */
    boolean isSetupOk() {
        return setupResultCode == 0;
    }

    public boolean launchBillingFlow( SkuDetails skuDetails ) {
        return launchBillingFlowFor( skuDetails, "", "" );
    }

    /**
     * Refuses to launch before a successful setup. The gpId and verifiedEmail values go to the
     * builder's a(String) and b(String) calls only when both are non-empty; otherwise only the
     * details are set. True means only that the launch result was 0; the purchase itself arrives
     * later in onPurchasesUpdated.
     */
    public boolean launchBillingFlowFor( SkuDetails skuDetails, String gpId, String verifiedEmail) {

        if( !isSetupOk() ) {
            return false;
        }

        String obfuscationKey = Strings.StringDecoder.decode(new byte[]{}, "") + gpId + Strings.StringDecoder.decode(new byte[]{}, "") + verifiedEmail;

        BillingFlowParams flowParams = !TextUtils.isEmpty(gpId) && !TextUtils.isEmpty(verifiedEmail)
                ? BillingFlowParams.i().a( skuDetails ).a(gpId).b(verifiedEmail).a()
                : BillingFlowParams.i().a( skuDetails ).a();

        int responseCode = billingClient.launchBillingFlow( activity, flowParams ).b();
        return responseCode == 0;
    }

    public int getSetupResultCode() {
        return setupResultCode;
    }

    /**
     * Both queries call the client's b() synchronously inside the runnable. When subscriptions are
     * supported and the second result's c() value is 0, its purchases are appended to the first
     * result's list. The merged result goes to onPurchasesQueried, which discards everything if
     * the first result's c() is non-zero, subscription entries included.
     */
    public void restorePurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                long millis = System.currentTimeMillis();
                Purchase.PurchasesResult purchasesResult = billingClient.b(Strings.StringDecoder.decode(new byte[]{}, ""));
                // Both timing logs measure from the same start, so the second figure includes the
                // first query's time.
                DebugLog.logDebugStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "")+ (System.currentTimeMillis() - millis)+Strings.StringDecoder.decode(new byte[]{}, ""));
                if( isSubscriptionSupported() ) // Check if subscriptions are supported
                {
                    Purchase.PurchasesResult subResult = billingClient.b(Strings.StringDecoder.decode(new byte[]{}, ""));
                    DebugLog.logDebugStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "")+ (System.currentTimeMillis() - millis)+Strings.StringDecoder.decode(new byte[]{}, ""));

                    DebugLog.logDebugStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "")+subResult.c()+Strings.StringDecoder.decode(new byte[]{}, "")+subResult.b().size() );

                    if(subResult.c() == 0) {
                        purchasesResult.b().addAll(subResult.b());
                    }
                    else {
                        DebugLog.logError(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
                    }
                } else if(purchasesResult.c() == 0) {
                    DebugLog.logDebugStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
                } else {
                    DebugLog.logInfoStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + purchasesResult.c());
                }

                onPurchasesQueried( purchasesResult );
            }
        });
    }

    /**
     * When not connected, each call opens its own connection attempt, and the runnable runs only
     * if that setup returns 0; otherwise it is silently dropped.
     */
    private void runWhenConnected( Runnable runnable ) {
        if( connected ){
            runnable.run();
        } else {
            startConnection( runnable );
        }
    }

    /**
     * The SKUs are filed into one of the two type sets before connecting, so the subscription
     * fallback knows them even if the query never succeeds. If setup fails, responseListener is
     * never called.
     */
    public void querySkuDetails( final String skuType, final List<String> skus, SkuDetailsResponseListener responseListener ) {

        if( TextUtils.equals( Strings.StringDecoder.decode(new byte[]{}, ""), skuType ) )
            matchedTypeSkus.addAll(skus);
        else
            otherTypeSkus.addAll(skus);

        // Run the query once the client is connected
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                // Query the SKU details asynchronously
                SkuDetailsParams.Builder skuQryPrms = SkuDetailsParams.c();
                skuQryPrms.setSkusList(skus).setType(skuType);

                billingClient.querySkuDetailsAsync(skuQryPrms.a(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse( BillingResult responseCode, List<SkuDetails> skuDetailsList) {

                        // Caching happens only for a 0 result with a non-null list; later entries
                        // with the same n() value replace earlier ones.
                        if( responseCode.b() == 0 && skuDetailsList != null ) {
                            synchronized (skuDetailsMap) {
                                for( SkuDetails skuDetails : skuDetailsList ) {

                                    DebugLog.logInfoStub(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + skuDetails);

                                    skuDetailsMap.put(skuDetails.n(), skuDetails);
                                }
                            }
                        }

                        // Called on every response, failed or not, with the client's own
                        // arguments, after the cache has been updated.
                        responseListener.onSkuDetailsResponse( responseCode, skuDetailsList );
                    }
                });
            }
        });
    }

    /**
     * Deduplicates by purchase token, not by SKU, and the sku argument is not used. The token is
     * recorded before connecting, so if the connection fails, later calls with the same token
     * still return early and never consume it.
     */
    public void consumePurchase( final String purchaseToken, final String sku ) {

        if( requestedSkus == null )
            requestedSkus = new HashSet<String>();
        else if( requestedSkus.contains( purchaseToken ) ) {
            DebugLog.logDebugStub(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        requestedSkus.add(purchaseToken);

        final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult responseCode, String purchaseToken) {
                // Reports the token given by the client callback together with its b() value.
                listener.onConsumeResult(purchaseToken, responseCode.b());
            }
        };

        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                final ConsumeParams.Builder consumeParams = ConsumeParams.b();
                consumeParams.setPurchaseToken( purchaseToken );

                billingClient.consumeAsync( consumeParams.a(), consumeResponseListener );
            }
        });
    }

    /**
     * With cached details, it compares their q() value with a decoded constant. Without them, it
     * falls back to otherTypeSkus membership or a decoded prefix, so a SKU can count as one even
     * if no query ever succeeded.
     */
    public boolean isSubscriptionSku( String sku ) {
        synchronized (skuDetailsMap) {
            if( skuDetailsMap.containsKey( sku ) ) {
                return TextUtils.equals( skuDetailsMap.get( sku ).q(), Strings.StringDecoder.decode(new byte[]{}, "") );
            }

            return otherTypeSkus.contains( sku ) || sku.startsWith( Strings.StringDecoder.decode(new byte[]{}, "") );
        }
    }

    /**
     * Empty SKU lists count as not a subscription, and only the first SKU is checked, with the
     * same rules as isSubscriptionSku.
     */
    public boolean isSubscriptionPurchase( Purchase purchase ) {
        synchronized (skuDetailsMap) {
            ArrayList<String> skus = purchase.k();

            if( skus.isEmpty() )
                return false;

            String sku = skus.get(0);

            if( skuDetailsMap.containsKey( sku ) ) {
                return TextUtils.equals( skuDetailsMap.get( sku ).q(), Strings.StringDecoder.decode(new byte[]{}, "") );
            }

            return otherTypeSkus.contains( sku ) || sku.startsWith( Strings.StringDecoder.decode(new byte[]{}, "") );
        }
    }

    /**
     * Returns 0 when nothing is cached; trackPurchase divides this l() value by 1,000,000, so
     * 990000 becomes 0.99.
     */
    public long getPriceMicros( String sku ) {

        synchronized (skuDetailsMap) {
            if(skuDetailsMap.containsKey(sku)){
                SkuDetails skuDetails = skuDetailsMap.get( sku );
                if( skuDetails != null )
                    return skuDetails.l();
            }
        }

        return 0;
    }

    public String getPriceCurrencyCode(String sku) {

        synchronized (skuDetailsMap) {
            if(skuDetailsMap.containsKey(sku)){
                SkuDetails skuDetails = skuDetailsMap.get( sku );
                if( skuDetails != null )
                    return skuDetails.m();
            }
        }

        return "";
    }

    public Context getContext() {
        return activity;
    }

    /**
     * The listener always receives the code first. A 0 with a non-null list processes each
     * purchase, 1 logs and shows a toast, and anything else is logged with a(). onPurchasesQueried
     * also calls this with a made-up 0 result, so the listener cannot tell a replay from a live
     * update.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

        final int responseCode = billingResult.b();
        listener.onResponseCode( responseCode );

        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                processPurchase( purchase );
            }
        } else if (responseCode == 1) {
            DebugLog.logInfoStub(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            Toast.makeText(activity,Strings.StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        } else {
            DebugLog.logInfoStub(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + responseCode + billingResult.a());
        }
    }

    /**
     * A null onConnected is allowed. On a 0 result, connected is set and the runnable runs before
     * setupResultCode is stored; on any other result the runnable never runs. A later service
     * disconnect clears only connected.
     */
    public void startConnection( final Runnable onConnected ) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.b();
                Strings.StringDecoder.decode(new byte[]{}, "");

                String msg = Strings.StringDecoder.decode(new byte[]{}, "")+responseCode;

                if (responseCode == 0) {
                    connected = true;

                    if( onConnected != null )
                    onConnected.run();
                }

                setupResultCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                BillingManager2.this.connected = false;
            }
        });
    }

    // Handle a result from querying of purchases
    private void onPurchasesQueried( Purchase.PurchasesResult purchasesResult ) {

        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if(billingClient == null || purchasesResult.c() != 0) {
            DebugLog.logInfoStub(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + purchasesResult.c() + Strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        DebugLog.logInfoStub(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

        // Forget previously handled purchases
        acknowledgedPurchases.clear();

        // Process the queried purchases as if they were just updated
        BillingResult.Builder resultBuilder = BillingResult.c();
        // Forcing 0 here makes onPurchasesUpdated take its processing branch for every queried
        // purchase.
        resultBuilder.setResponseCode(0);
        onPurchasesUpdated( resultBuilder.a(), purchasesResult.b() );
    }

    /**
     * Returns silently for a null purchase, an empty SKU list, or a first SKU without cached
     * details. The sub-event name is picked by comparing eventType with a decoded constant. The
     * two tracking calls are wrapped separately, so a failure in the first still lets the second
     * run.
     */
    private void trackPurchase(Purchase purchase, String eventType) {

        if(purchase == null)
            return;

        ArrayList<String> skus = purchase.k();

        if(skus.isEmpty())
            return;

        SkuDetails skuDetails = getSkuDetails( skus.get(0) );

        if( skuDetails == null )
            return;

        String subEventType = Strings.StringDecoder.decode(new byte[]{}, "");
        if (TextUtils.equals(eventType, Strings.StringDecoder.decode(new byte[]{}, ""))) {
            subEventType = Strings.StringDecoder.decode(new byte[]{}, "");
        }

        // Converts the micros value to units, e.g. 4990000 gives 4.99.
        double priceValue = (double) skuDetails.l() / 1000000;
        String priceCurrency = skuDetails.m();
        String orderId = purchase.c();

        try {
            m_2.b(subEventType, priceValue, priceCurrency, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Uses the application context from AppState.activity rather than this object's
            // activity.
            com.appsflyer.b.a( AppState.activity.getApplicationContext(), subEventType, skuDetails.k() + Strings.StringDecoder.decode(new byte[]{}, "")+priceCurrency+ Strings.StringDecoder.decode(new byte[]{}, "") + skuDetails.l());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
