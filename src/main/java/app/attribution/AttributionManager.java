/*
 * Connects server-sent event and product configuration with the billing layer and a network
 * client. When the session reaches the FOREGROUND state, a config request returns a catalog whose
 * product lists feed BillingFacade queries, and then records held in pendingEvents are flushed.
 * Billing callbacks send purchase data and subscription data to the server, and send product
 * details to ReportManager. RESPONSE payloads arriving on the event bus are routed by name: one
 * handler schedules event batches, the other reports items and clears acknowledged pending
 * records. pendingEvents is written to an internal file on pause and merged back on resume, and a
 * second file keeps the set of ids already sent. register must run first so billing and bus
 * callbacks reach this object.
 */
package app.attribution;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.analytics.ReportManager;
import app.billing.BillingFacade;
import app.billing.Listener;
import app.config2.ConfigHolder;
import app.events2.SdkFacade;
import app.session.SessionManager;
import app.util.AppHelper;
import app.util.LogConfig;

import codec.StringDecoder;

import com.appsflyer.ApplicationHolder;
import com.appsflyer.DebugTrace;
import com.appsflyer.EventRecord;
import com.appsflyer.JsonMapper;
import com.appsflyer.Logger;
import com.appsflyer.ProductItem;
import com.appsflyer.ReportEvent;

import app.events.Event;
import app.events.EventBus;
import app.events.EventListener;

import eventdata.EventConfig;
import eventdata.EventResponse;

import jsonmodel.ListModel;
import jsonmodel.ProfileModel;
import jsonmodel.ResponseWrapper;
import jsonmodel.Section;
import jsonmodel.TimeModel;

import pomelo.PacketListener;

import network.NetworkClient;

import packets.EventPayload;

import com.google.gson.reflect.TypeToken;

import requests.DataRequest;
import requests.EventRequest;
import requests.IdRequest;
import requests.ListRequest;
import requests.PurchaseRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Receives billing callbacks through Listener and bus events through EventListener. getInstance
 * creates one shared instance lazily, but the public constructor lets other instances exist, each
 * with its own maps and list.
 */
public class AttributionManager implements Listener, EventListener {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    private final boolean enabled;
    /**
     * Holds the last catalog that applyConfig accepted. It is null until then, and while it is
     * null findEventId returns -1 and onSuccess does nothing.
     */
    private ProfileModel.Catalog settings;
    /**
     * Maps a key read from the purchase JSON to the record that was sent. sendEventData adds
     * entries. They are removed on a successful server reply, by kind 3 items, by a status 3
     * response and by flushPending, and savePending/loadPending carry them across pauses.
     */
    private final Map<String, EventRequest.Record> pendingEvents = new HashMap<>();
    /**
     * Holds events whose expiry has not yet passed by SessionTimer's elapsed millis. queueEvent
     * adds to it while locked on the list, and removeExpired prunes it on each TIMER event.
     */
    private final List<EventConfig.Event> scheduledEvents = new LinkedList<>();
    /**
     * Keyed by event name, so for duplicate names the later event replaces the earlier one.
     * handleSubscription looks up a message field here.
     */
    private final Map<String, EventConfig.Event> eventsById = new HashMap<>();
    private static AttributionManager instance;

    public AttributionManager() {
        this.enabled = false;
    }

    /**
     * Parses an event batch and builds one EventRecord per event for ReportManager. Each event is
     * also indexed by name and offered to queueEvent. A null config or null event list does
     * nothing. If an event's JSON is bad, its record is still added with encoded left unset.
     */
    private void handleEventBatch(String json) {
        EventConfig value = JsonMapper.getInstance().fromJson(json, EventConfig.class);
        if (value != null && value.events != null) {
            List<EventRecord> records = new LinkedList<>();
            for (EventConfig.Event event : value.events) {
                EventRecord eventRecord = new EventRecord();
                eventRecord.name = event.name;
                eventRecord.expiry = event.expiry;
                // Concatenation turns the numeric id into a string, for example 42 becomes "42".
                eventRecord.id = "" + event.id;
                eventRecord.category = event.category;
                eventRecord.value = event.value;
                try {
                    // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. Parsing through
                    // JSONObject first means invalid JSON throws here, and encoded is then left
                    // unset.
                    eventRecord.encoded = Base64.encodeToString(new JSONObject(event.json).toString().getBytes(), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                records.add(eventRecord);
                this.eventsById.put(event.name, event);
                // queueEvent drops events that have already expired, so an event can be reported
                // without being scheduled.
                queueEvent(event);
            }
            StringDecoder.decode(new byte[]{}, "");
            ReportManager.getInstance().sendEvents(records);
        }
    }

    /**
     * Asks the server for configuration with a two-key ListRequest. A non-empty reply is passed to
     * applyConfig, and an empty reply is ignored. Only handleState calls this, on FOREGROUND.
     */
    private void requestConfig() {
        ListRequest requestModel = new ListRequest();
        List<String> list = new LinkedList<>();
        list.add(StringDecoder.decode(new byte[]{}, ""));
        list.add(StringDecoder.decode(new byte[]{}, ""));
        requestModel.keys = list;
        NetworkClient.getInstance().send(StringDecoder.decode(new byte[]{}, ""), requestModel, new PacketListener() {
            @Override
            public void onPacket(EventPayload eventPayload) {
                if (!TextUtils.isEmpty(eventPayload.data)) {
                    AttributionManager.this.applyConfig(eventPayload.data);
                }
            }
        });
    }

    /**
     * Removes every scheduled event whose expiry is strictly below the current elapsed time. For
     * example, expiry 5000 with elapsed 6000 is removed, while expiry 6000 stays. Purchases are
     * refreshed only when at least one event was removed, and exceptions are swallowed.
     */
    private void removeExpired() {
        try {
            if (!(this.scheduledEvents.size() <= 0)) {
                boolean removed = false;
                Iterator<EventConfig.Event> it = this.scheduledEvents.iterator();
                while (it.hasNext()) {
                    if (it.next().expiry < SessionTimer.getInstance().getElapsedMillis()) {
                        removed = true;
                        it.remove();
                    }
                }
                if (removed) {
                    BillingFacade.refreshPurchases();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends each pending record. The loop runs over a copy, so removing keys from the live map
     * during the loop does not break iteration. sendEventData puts the key back when it can
     * extract one, so a record stays pending until the server confirms it.
     */
    private void flushPending() {
        if (this.pendingEvents != null && !this.pendingEvents.isEmpty()) {
            // The copy also keeps the records that are resent while the live map is changed.
            HashMap<String, EventRequest.Record> hashMap = new HashMap<>(this.pendingEvents);

            for (Map.Entry<String, EventRequest.Record> next : hashMap.entrySet()) {
                this.pendingEvents.remove(next.getKey());
                EventRequest.Record value = next.getValue();
                StringDecoder.decode(new byte[]{}, "");
                sendEventData(value.json, value.extra);
            }
        }
    }

    public void onStop() {
    }

    /**
     * Writes pendingEvents as JSON to an internal file. The map is cleared only when the
     * serialization is non-empty. If the write throws, the exception is swallowed before the
     * clear, so the map keeps its entries.
     */
    private void savePending() {
        try {
            if (this.pendingEvents != null) {
                String json = JsonMapper.getInstance().toJson(this.pendingEvents);
                if (!TextUtils.isEmpty(json)) {
                    AppHelper.writeInternalFile(ApplicationHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), json, true);
                    this.pendingEvents.clear();
                }
            }
        } catch (Exception unused) {

        }
    }

    public static AttributionManager getInstance() {
        if (instance == null) {
            instance = new AttributionManager();
        }
        return instance;
    }

    /**
     * Pausing stores and clears pending records. onActivityResumed reads them back.
     */
    public void onActivityPaused(Activity activity) {
        savePending();
    }

    /**
     * Merges the saved pending records into the map. Entries added since the pause are kept, and a
     * saved entry with the same key replaces the live one. A missing file, empty text or a parse
     * failure leaves the map unchanged.
     */
    private void loadPending() {
        try {
            String read = AppHelper.readInternalFile(ApplicationHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            if (!TextUtils.isEmpty(read)) {
                HashMap<String, EventRequest.Record> hashMap = JsonMapper.getInstance().fromJson(read, new TypeToken<HashMap<String, EventRequest.Record>>() {
                }.getType());
                if (hashMap != null && !hashMap.isEmpty()) {
                    this.pendingEvents.putAll(hashMap);
                }
            }
        } catch (Exception unused) {

        }
    }

    public boolean isSdkReady() {
        return BillingFacade.isReady();
    }

    /**
     * skipKnown is true here, so an id already in the saved set is not sent again.
     */
    public void reportById(String id) {
        sendEventId(id, true);
    }

    /**
     * Sends a purchase request for a sku, then starts the billing flow if the server accepts.
     * Whether BillingFacade already holds the sku picks both the request path and the catalog list
     * to search. When no startTime is found, the error is logged and nothing is sent.
     */
    public void purchase(final String sku, String orderId) {
        boolean hasPurchase = BillingFacade.hasPurchase(sku);
        String path = StringDecoder.decode(new byte[]{}, "");
        if (hasPurchase) {
            path = StringDecoder.decode(new byte[]{}, "");
        }
        // When hasPurchase is true the search uses settings.contacts, otherwise
        // settings.subscriptions.
        long findEventId = findEventId(sku, hasPurchase);
        if (findEventId < 0) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        PurchaseRequest requestModel = new PurchaseRequest();
        // The timestamp field carries the startTime of the matching catalog entry.
        requestModel.timestamp = findEventId;
        if (!TextUtils.isEmpty(orderId)) {
            requestModel.orderId = orderId;
        }
        NetworkClient.getInstance().send(path, requestModel, new PacketListener() {
            @Override
            public void onPacket(EventPayload eventPayload) {
                if (!TextUtils.isEmpty(eventPayload.data)) {
                    TimeModel timeModel = JsonMapper.getInstance().fromJson(eventPayload.data, TimeModel.class);
                    // A non-zero code only logs the message. requestSku runs only when the code is
                    // 0 and a payload is present.
                    if (timeModel.code != 0) {
                        Log.e(StringDecoder.decode(new byte[]{}, ""), timeModel.message);
                    } else if (timeModel.payload != null) {
                        BillingFacade.requestSku(sku);
                    }
                }
            }
        });
    }

    public void onActivityResumed(Activity activity) {
        loadPending();
    }

    /**
     * Parses the profile reply. A non-zero code logs and returns, leaving settings unchanged.
     * Otherwise the payload becomes settings, and each list's address.street values are collected
     * as sku arrays for a billing query. After that, purchases are refreshed and pending records
     * are flushed.
     */
    private void applyConfig(String json) {
        ProfileModel profileModel = JsonMapper.getInstance().fromJson(json, ProfileModel.class);
        if (profileModel.code != 0) {
            Log.e(TAG, profileModel.message);
            return;
        }
        ProfileModel.Catalog payload = profileModel.payload;
        if (payload != null) {
            this.settings = payload;
            List<ProfileModel.Subscription> subscriptions = payload.subscriptions;
            List<ProfileModel.Subscription> contacts = payload.contacts;
            int i = 0;
            String[] subscriptionSkus = null;
            if (subscriptions != null && subscriptions.size() > 0) {
                // The array has the same length as the list, so entries with a null address stay
                // null. For example, three subscriptions whose second address is null give [s0,
                // null, s2].
                subscriptionSkus = new String[subscriptions.size()];
                for (int index = 0; index < subscriptions.size(); index++) {
                    if (subscriptions.get(index).address != null) {
                        subscriptionSkus[index] = subscriptions.get(index).address.street;
                    }
                }
            }
            String[] contactSkus = null;
            if (contacts != null && contacts.size() > 0) {
                contactSkus = new String[contacts.size()];
                // Uses the counter i declared above; the subscription loop does not use it.
                while (i < contacts.size()) {
                    if (contacts.get(i).address != null) {
                        contactSkus[i] = contacts.get(i).address.street;
                    }
                    i++;
                }
            }
            if (subscriptionSkus != null || contactSkus != null) {
                // The billing app key is set from ConfigHolder's timestamp before the query, and
                // only when at least one sku array exists.
                BillingFacade.setAppKey("" + ConfigHolder.getInstance().getTimestamp());
                BillingFacade.queryPurchases(subscriptionSkus, contactSkus);
            }
            // These run even when both lists are empty, as long as the payload is non-null.
            BillingFacade.refreshPurchases();
            flushPending();
        }
    }

    /**
     * Hands this object to billing as its listener and subscribes to four bus events. TIMER drives
     * removeExpired, STATE drives requestConfig and RESPONSE drives the payload handlers. onEvent
     * falls through to default for START.
     */
    public void register(Activity activity) {
        BillingFacade.initialize(activity, this);
        EventBus.getInstance().subscribe(this, Event.START);
        EventBus.getInstance().subscribe(this, Event.RESPONSE);
        EventBus.getInstance().subscribe(this, Event.STATE);
        EventBus.getInstance().subscribe(this, Event.TIMER);
    }

    /**
     * Reads a name from the message JSON and looks it up in eventsById. If a matching event has
     * not expired, it is queued again and nothing is sent. In every other case the raw message is
     * sent in a DataRequest: no match, expired, empty map or JSON failure.
     */
    private void handleSubscription(String data) {
        StringDecoder.decode(new byte[]{}, "");
        LogConfig.logInfo(TAG, StringDecoder.decode(new byte[]{}, "") + data);
        try {
            String string = new JSONObject(data).getString(StringDecoder.decode(new byte[]{}, ""));
            if (!(this.eventsById == null || this.eventsById.isEmpty())) {
                EventConfig.Event event = this.eventsById.get(string);
                // Uses >=, so an event whose expiry equals the elapsed time is still treated as
                // valid, which matches the strict < in removeExpired.
                if (event != null && event.expiry >= SessionTimer.getInstance().getElapsedMillis()) {
                    StringDecoder.decode(new byte[]{}, "");
                    queueEvent(event);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A tracking call is made before sending, again on a reply with code 0, and again when
        // send returns true.
        SdkFacade.trackLevelChecked(StringDecoder.decode(new byte[]{}, ""), 1, true);
        DataRequest requestModel = new DataRequest();
        requestModel.payload = new DataRequest.Payload();
        requestModel.payload.data = data;
        if (NetworkClient.getInstance().send(StringDecoder.decode(new byte[]{}, ""), requestModel, new PacketListener() {
            @Override
            public void onPacket(EventPayload eventPayload) {
                if (!TextUtils.isEmpty(eventPayload.data)) {
                    ListModel listModel = JsonMapper.getInstance().fromJson(eventPayload.data, ListModel.class);
                    if (listModel.code != 0) {
                        Log.e(StringDecoder.decode(new byte[]{}, ""), listModel.message);
                        return;
                    }
                    SdkFacade.trackLevelChecked(StringDecoder.decode(new byte[]{}, ""), 1, true);
                }
            }
        })) {
            SdkFacade.trackLevelChecked(StringDecoder.decode(new byte[]{}, ""), 1, true);
        }
    }

    /**
     * For a reply with items, kind 1 items become ReportEvents and kind 3 items clear a pending
     * key. All ReportEvents are sent in one call, even when the list is empty. Without items,
     * status 3 clears a pending key taken from data.item.id, and other statuses do nothing.
     */
    private void handleEventResponse(String json) {
        EventResponse eventResponse = JsonMapper.getInstance().fromJson(json, EventResponse.class);
        if (eventResponse.items != null) {
            StringDecoder.decode(new byte[]{}, "");
            HashSet<String> knownIds = loadIdSet();
            List<ReportEvent> list = new LinkedList<>();
            for (EventResponse.Item item : eventResponse.items) {
                if (item.kind == 1) {
                    // Skips ids already saved by sendEventId. For example, id 7 is compared as
                    // "7".
                    if (knownIds.contains("" + item.id)) {
                        String skipped = StringDecoder.decode(new byte[]{}, "") + item.id;
                        DebugTrace.trace(StringDecoder.decode(new byte[]{}, "") + item.id);
                        continue;
                    }
                    ReportEvent reportEvent = new ReportEvent();
                    reportEvent.expiry = item.expiry;
                    reportEvent.id = "" + item.id;
                    reportEvent.value = item.value;
                    reportEvent.name = item.name;
                    try {
                        reportEvent.encoded = Base64.encodeToString(new JSONObject(item.json).toString().getBytes(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.add(reportEvent);
                } else if (item.kind == 3) {
                    StringDecoder.decode(new byte[]{}, "");
                    try {
                        // A missing outer object throws and is caught. A missing inner key gives
                        // "" from optString, and removing "" changes nothing because sendEventData
                        // never stores an empty key.
                        String optString = new JSONObject(item.json).getJSONObject(StringDecoder.decode(new byte[]{17, 68, 67, 84, 91, 4, 18, 84, 117, 86, 71, 4}, "")).optString(StringDecoder.decode(new byte[]{}, ""));
                        if (this.pendingEvents != null) {
                            this.pendingEvents.remove(optString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            StringDecoder.decode(new byte[]{}, "");
            ReportManager.getInstance().sendReports(list);
        } else if (eventResponse.status == 3) {
            StringDecoder.decode(new byte[]{}, "");
            try {
                // The id is serialized back to JSON and read as an object. If it does not
                // serialize to a JSON object, the exception is caught and nothing is removed.
                String pendingKey = new JSONObject(JsonMapper.getInstance().toJson(eventResponse.data.item.id)).optString(StringDecoder.decode(new byte[]{}, ""));
                if (this.pendingEvents != null) {
                    this.pendingEvents.remove(pendingKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String unhandled = StringDecoder.decode(new byte[]{}, "") + eventResponse.status;
        }
    }

    @Override
    public void onEvent(Event eventType, Object data) {
        switch (eventType) {
            case TIMER:
                removeExpired();
                break;
            case RESPONSE: {
                EventPayload eventPayload = (EventPayload) data;
                try {
                    String name = eventPayload.name;
                    // Dispatch by payload name: hash first, then the exact name
                    int hashCode = name.hashCode();
                    int kind;
                    // Each hash constant must match the hash of the name it is compared with, or
                    // that name routes nowhere. kind 0 goes to handleEventResponse, kind 1 goes to
                    // handleEventBatch, and -1 is ignored. A null name throws, and the catch below
                    // traces the exception.
                    if (hashCode != -1747266172) {
                        if (hashCode == 931331958 && name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                            kind = 1;
                        } else {
                            kind = -1;
                        }
                    } else if (name.equals(StringDecoder.decode(new byte[]{}, ""))) {
                        kind = 0;
                    } else {
                        kind = -1;
                    }
                    if (kind == 0) {
                        handleEventResponse(eventPayload.data);
                    } else if (kind == 1) {
                        handleEventBatch(eventPayload.data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugTrace.trace(StringDecoder.decode(new byte[]{}, "") + e.getMessage());
                }
                break;
            }
            case STATE:
                handleState((SessionManager.SessionState) data);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the id as a long. A non-numeric or negative id logs and returns without being
     * recorded. For example, "12" sends 12, and "abc" stays -1 and aborts. With skipKnown true,
     * ids in the saved set are skipped.
     */
    private void sendEventId(final String id, boolean skipKnown) {
        final HashSet<String> knownIds = loadIdSet();
        if (!skipKnown || !knownIds.contains(id)) {
            long value = -1;
            try {
                value = Long.parseLong(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value < 0) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            // The id is saved before the request is sent, so a failed send is not retried through
            // reportById.
            knownIds.add(id);
            saveIdSet(knownIds);
            IdRequest requestModel = new IdRequest();
            requestModel.id = value;
            NetworkClient.getInstance().send(StringDecoder.decode(new byte[]{}, ""), requestModel, new PacketListener() {
                @Override
                public void onPacket(EventPayload eventPayload) {
                    if (!TextUtils.isEmpty(eventPayload.data)) {
                        Section section = JsonMapper.getInstance().fromJson(eventPayload.data, Section.class);
                        if (section.code != 0) {
                            Log.e(StringDecoder.decode(new byte[]{}, ""), section.message);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        ProfileModel.Catalog catalog = this.settings;
        if (catalog != null) {
            if (catalog.subscriptions != null) {
                List<ProductItem> subscriptionItems = new LinkedList<>();

                for (ProfileModel.Subscription subscription : catalog.subscriptions) {
                    String skuTitle = subscription.address != null ? BillingFacade.getSkuTitle(subscription.address.street) : null;
                    if (!TextUtils.isEmpty(skuTitle)) {
                        ProductItem productItem = new ProductItem();
                        String sku = subscription.address.street;
                        productItem.sku = sku;
                        productItem.title = skuTitle;
                        productItem.details = BillingFacade.getSkuDetails(sku);
                        productItem.type = StringDecoder.decode(new byte[]{}, "");
                        subscriptionItems.add(productItem);
                    }
                }
                ReportManager.getInstance().sendSubscriptions(subscriptionItems);
            }
            if (catalog.contacts != null) {
                List<ProductItem> contactItems = new LinkedList<>();

                for (ProfileModel.Subscription contact : catalog.contacts) {
                    String skuTitle = contact.address != null ? BillingFacade.getSkuTitle(contact.address.street) : null;
                    if (!TextUtils.isEmpty(skuTitle)) {
                        ProductItem productItem = new ProductItem();
                        String sku = contact.address.street;
                        productItem.sku = sku;
                        productItem.title = skuTitle;
                        productItem.details = BillingFacade.getSkuDetails(sku);
                        productItem.type = StringDecoder.decode(new byte[]{}, "");
                        contactItems.add(productItem);
                    }
                }
                ReportManager.getInstance().sendContacts(contactItems);
            }
        }
    }

    @Override
    public void onFailure(int code) {
    }

    @Override
    public void onMessage(String message) {
        StringDecoder.decode(new byte[]{}, "");
        try {
            handleSubscription(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved id set. It returns a new empty set when the file is missing, the parse
     * yields null or anything throws. Callers add to the result and save it back.
     */
    private HashSet<String> loadIdSet() {
        try {
            String read = AppHelper.readInternalFile(ApplicationHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            HashSet<String> hashSet = JsonMapper.getInstance().fromJson(read, new TypeToken<Set<String>>() {
            }.getType());
            return hashSet != null ? hashSet : new HashSet<String>();
        } catch (Exception unused) {
            return new HashSet<>();
        }
    }

    @Override
    public void onResult(String json, String extra) {
        StringDecoder.decode(new byte[]{}, "");
        sendEventData(json, extra);
    }

    /**
     * Builds a record with the app's package name and sends it. If a key can be read from the
     * JSON, the record is stored in pendingEvents before sending, so it survives a failed send and
     * is persisted on pause. A successful reply removes it. Invalid JSON still sends the record
     * but never makes it pending.
     */
    private void sendEventData(String json, String extra) {
        StringDecoder.decode(new byte[]{}, "");
        SdkFacade.trackLevelChecked(StringDecoder.decode(new byte[]{}, ""), 1, true);
        try {
            EventRequest.Record record = new EventRequest.Record();
            record.json = json;
            record.extra = extra;
            record.packageName = ApplicationHolder.getContext().getPackageName();
            String key = null;

            try {
                JSONObject object = new JSONObject(json);
                key = object.optString(StringDecoder.decode(new byte[]{}, ""), "");
                object.optString(StringDecoder.decode(new byte[]{}, ""), "");
                if (!TextUtils.isEmpty(key)) {
                    this.pendingEvents.put(key, record);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventRequest requestModel = new EventRequest();
            requestModel.record = record;
            // A final copy is needed for the anonymous listener to capture the key.
            final String pendingKey = key;
            if (NetworkClient.getInstance().send(StringDecoder.decode(new byte[]{}, ""), requestModel, new PacketListener() {
                @Override
                public void onPacket(EventPayload eventPayload) {
                    if (!TextUtils.isEmpty(eventPayload.data)) {
                        ResponseWrapper responseWrapper = JsonMapper.getInstance().fromJson(eventPayload.data, ResponseWrapper.class);
                        if (responseWrapper.code != 0) {
                            Log.e(StringDecoder.decode(new byte[]{}, ""), responseWrapper.message);
                            return;
                        }
                        SdkFacade.trackLevelChecked(StringDecoder.decode(new byte[]{}, ""), 1, true);
                        if (!TextUtils.isEmpty(pendingKey)) {
                            AttributionManager.this.pendingEvents.remove(pendingKey);
                        }
                    }
                }
            })) {
                SdkFacade.trackLevelChecked(StringDecoder.decode(new byte[]{}, ""), 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the chosen list for the first entry whose address.street equals the sku and returns
     * its startTime. TextUtils.equals handles nulls. It returns -1 when there is no settings, the
     * list is empty or no entry matches. purchase also treats any negative startTime as not found.
     */
    private long findEventId(String sku, boolean contacts) {
        if (this.settings == null) {
            return -1;
        }
        List<ProfileModel.Subscription> list = contacts ? this.settings.contacts : this.settings.subscriptions;
        if (!(list == null || list.size() <= 0)) {
            for (int i = 0; i < list.size(); i++) {
                ProfileModel.Subscription subscription = list.get(i);
                if (!(subscription.address == null || !TextUtils.equals(subscription.address.street, sku))) {
                    return subscription.startTime;
                }
            }
        }
        return -1;
    }

    /**
     * Rewrites the whole id set. Write failures are swallowed, so the set may not persist.
     */
    private void saveIdSet(HashSet<String> hashSet) {
        try {
            AppHelper.writeInternalFile(ApplicationHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), JsonMapper.getInstance().toJson(hashSet), true);
        } catch (Exception unused) {

        }
    }

    /**
     * Every FOREGROUND transition fetches the configuration again; other states are ignored.
     */
    private void handleState(SessionManager.SessionState sessionState) {
        if (sessionState == SessionManager.SessionState.FOREGROUND) {
            requestConfig();
        }
    }

    /**
     * Ignores null. Expired events are only logged, and other events are appended with no
     * duplicate check, so a re-queue from handleSubscription adds another copy.
     */
    private void queueEvent(EventConfig.Event event) {
        if (event != null) {
            synchronized (this.scheduledEvents) {
                if (event.expiry < SessionTimer.getInstance().getElapsedMillis()) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + event.name);
                } else {
                    this.scheduledEvents.add(event);
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + event.name);
                }
            }
        }
    }
}
