/*
 * Runs a client for a framed binary protocol over the session held by SessionManager; onMessage
 * parses each incoming frame and routes it by type to the handshake, heartbeat, reply or close
 * handler. sendHandshake must come first: its reply sets heartbeat timing, route alias tables and
 * per-route cipher settings, is acknowledged with a type-2 packet and marks the handshake done.
 * sendRequest numbers each outgoing message and records its route and callback, so handleReply can
 * match the reply by request id, while pushed messages go to callbacks registered per route.
 * Heartbeats repost themselves on a main-looper Handler until reset or close.
 */
package pomelo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.session.SessionManager;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cipher.RouteCipher;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ClientInfo;
import callback.ErrorListener;
import callback.EventListener;
import callback.MessageSink;
import callback.RequestTask;
import callback.SessionHandler;

import codec.MessageCodec;
import codec.MessageCodec.Message;
import codec.PacketCodec;

import strings.StringDecoder;

public class PomeloClient {
    /**
     * Key whose integer value in the handshake reply is read as the status code; it is reassigned
     * in the static initializer after the other constants.
     */
    public static String CODEKEY;
    public static final String emptyLabel;
    public static final String lengthKey;
    /**
     * Route-to-alias table from the handshake reply; outgoing routes found here are sent as their
     * alias with the alias flag set.
     */
    private JSONObject aliasMap;
    private HandshakeListener listener;
    private final String logTag = StringDecoder.decode(new byte[]{}, "");
    private boolean closed = false;
    private SessionHandler sessionHandler;
    private EventListener eventListener;
    /**
     * Callbacks for pushed messages, keyed by route as registered through registerRoute.
     */
    private Map<String, RequestTask> routeCallbacks;
    /**
     * Inverse of aliasMap, alias to route, used to restore full route names on incoming aliased
     * messages.
     */
    private JSONObject reverseAliasMap;
    private boolean handshakeDone;
    private ErrorListener errorListener;
    /**
     * Request id to route for requests awaiting a reply; parsePacket copies the route onto the
     * reply, and handleReply removes the entry.
     */
    private Map<Integer, String> pendingRoutes;
    /**
     * Each run sends one heartbeat and reposts itself, so a single post keeps a loop going every
     * pingIntervalMs.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            PomeloClient.this.scheduleHeartbeat();
        }
    };
    private boolean debugEnabled = false;
    private Map<Integer, RequestTask> pendingCallbacks = new HashMap();
    /**
     * Routes listed as keys here are encrypted by the cipher before sending; only key membership
     * is checked.
     */
    private JSONObject encryptRoutes;
    private RouteCipher cipher;
    private int protocolVersion;
    /**
     * Incoming routes listed as keys here have their body decrypted before JSON parsing.
     */
    private JSONObject decryptRoutes;
    private JSONObject settings;
    private long pingIntervalMs = 0;
    /**
     * Twice pingIntervalMs when the handshake gives an interval, zero when heartbeats are
     * disabled.
     */
    private long heartbeatTimeoutMs = 0;
    /**
     * Time in milliseconds by which the next frame is expected, pushed forward on every received
     * frame.
     */
    private long nextDeadline = 0;
    /**
     * Pre-incremented in sendRequest, so the first request gets id 1; encodeRequest treats an id
     * of 0 as a notify.
     */
    private int requestId = 0;
    private MessageSink messageSink;
    /**
     * Bound to the main looper, so heartbeatTask always runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    static {
        CODEKEY = "";
        emptyLabel = StringDecoder.decode(new byte[]{}, "");
        lengthKey = StringDecoder.decode(new byte[]{}, "");
        CODEKEY = StringDecoder.decode(new byte[]{}, "");
    }

    public PomeloClient() {
        this.pendingRoutes = new HashMap();
        this.routeCallbacks = new HashMap();
    }

    // Hands the encoded packet to the session for sending.
    private boolean sendBytes(byte[] data) {
        return SessionManager.getInstance().sendRaw(data);
    }

    /**
     * Removes the pending heartbeat before notifying the session handler, so no further heartbeat
     * is sent after the server closes.
     */
    private void handleClose(PacketCodec.Frame frame) {
        System.out.println(StringDecoder.decode(new byte[]{}, ""));
        this.handler.removeCallbacks(this.heartbeatTask);
        if (this.sessionHandler != null) {
            this.sessionHandler.onClose();
        }
    }

    /**
     * A non-positive interval, as before the handshake or when heartbeats are disabled, ends the
     * loop. Removing the task before reposting keeps at most one heartbeat queued, even when both
     * the handshake and the task itself call this. A failure while sending also ends the loop,
     * because the repost is skipped.
     */
    private void scheduleHeartbeat() {
        if (this.pingIntervalMs <= 0) {
            return;
        }
        try {
            StringDecoder.decode(new byte[]{}, "");
            StringDecoder.decode(new byte[]{}, "");
            sendBytes(PacketCodec.buildPacket(3, null));
            this.handler.removeCallbacks(this.heartbeatTask);
            this.handler.postDelayed(this.heartbeatTask, this.pingIntervalMs);
        } catch (Exception e) {
        }
    }

    public void clearHandshake() {
        this.handshakeDone = false;
    }

    public boolean isHandshakeDone() {
        return this.handshakeDone;
    }

    /**
     * The cipher is created here, once, because applyHandshakeConfig only hands route tables to an
     * existing cipher. The handshake itself is a type-1 packet carrying the ClientInfo JSON as
     * bytes.
     */
    public void sendHandshake() {
        StringDecoder.decode(new byte[]{}, "");
        if (this.cipher == null) {
            this.cipher = new RouteCipher();
        }
        try {
            sendBytes(PacketCodec.buildPacket(1, PacketCodec.toBytes(ClientInfo.build().toString())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks the client closed so a late handshake reply no longer reaches the listener, stops the
     * heartbeat and drops every listener and callback. pendingRoutes, the alias tables, the cipher
     * and handshakeDone are left as they are.
     */
    public void reset() {
        this.closed = true;
        this.handler.removeCallbacks(this.heartbeatTask);
        this.listener = null;
        this.errorListener = null;
        this.eventListener = null;
        this.sessionHandler = null;
        this.messageSink = null;
        this.pendingCallbacks.clear();
        this.routeCallbacks.clear();
    }

    public ErrorListener getErrorListener() {
        return this.errorListener;
    }

    /**
     * A reply with a pending callback is delivered to it, and both pending maps are then cleared
     * for that id, so each callback runs at most once. Messages of type 3 are also passed to
     * dispatchRoute by route; other types without a callback are only logged.
     */
    private void handleReply(PacketCodec.Frame frame) throws PomeloException, JSONException {
        Message msg = parsePacket(frame.getPayload());
        String s = StringDecoder.decode(new byte[]{}, "") + msg.getName();
        logDebug(StringDecoder.decode(new byte[]{}, "") + msg.getHeader());
        int reqId = msg.getRequestId();
        int type = msg.getMessageType();
        RequestTask cb = this.pendingCallbacks.get(reqId);
        if (cb != null) {
            cb.onResult(msg);
        } else if (type != 3) {
            logDebug(StringDecoder.decode(new byte[]{}, ""));
        }
        this.pendingCallbacks.remove(Integer.valueOf(reqId));
        this.pendingRoutes.remove(Integer.valueOf(reqId));
        if (type == 3) {
            dispatchRoute(msg);
        }
    }

    /**
     * Ignored while heartbeats are disabled; otherwise extends the deadline and forwards the
     * payload text to messageSink if one is set.
     */
    private void handleHeartbeat(PacketCodec.Frame frame) throws InterruptedException {
        if (this.pingIntervalMs == 0) {
            return;
        }
        this.nextDeadline = new Date().getTime() + this.heartbeatTimeoutMs;
        try {
            String t = PacketCodec.toText(frame.getPayload());
            StringDecoder.decode(new byte[]{}, "");
            StringDecoder.decode(new byte[]{}, "");
            if (this.messageSink != null) {
                this.messageSink.accept(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole backing array is parsed and the buffer's position and limit are not consulted, so
     * the buffer must be array-backed. Frame types other than 1, 3, 4 and 5 match no case.
     * Exceptions from the handlers are printed rather than thrown, so the deadline below is still
     * refreshed.
     */
    public void onMessage(ByteBuffer in) {
        byte[] bs = in.array();
        PacketCodec.Frame frame = PacketCodec.parseFrame(bs);
        switch (frame.getType()) {
            case 1:
                try {
                    handleHandshakeReply(frame);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 3:
                try {
                    handleHeartbeat(frame);
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }
            case 4:
                try {
                    handleReply(frame);
                    break;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    break;
                }
            case 5:
                handleClose(frame);
                break;
        }
        // Runs for every frame type, unknown ones included, whenever a heartbeat timeout is in
        // force.
        if (this.heartbeatTimeoutMs > 0) {
            this.nextDeadline = new Date().getTime() + this.heartbeatTimeoutMs;
        }
    }

    public HandshakeListener getListener() {
        return this.listener;
    }

    /**
     * Type is 0 for a request (positive id) and 1 for a notify (id 0 or below). Encryption is
     * decided on the full route before alias substitution, because encryptRoutes is keyed by full
     * route. For example, a route mapped to 12 in aliasMap is sent as route "12" with alias flag
     * 1.
     */
    private byte[] encodeRequest(int reqId, String route, String msg) throws PomeloException, JSONException {
        int type = reqId > 0 ? 0 : 1;
        byte[] data = null;
        if (this.encryptRoutes != null && this.encryptRoutes.has(route)) {
            data = this.cipher.encryptRoute(route, msg);
        } else {
            data = PacketCodec.toBytes(msg);
        }
        int alias = 0;
        if (this.aliasMap != null && this.aliasMap.has(route)) {
            route = this.aliasMap.get(route).toString();
            alias = 1;
        }
        return MessageCodec.build(reqId, type, alias, route, data);
    }

    public void notifyEvent(int type, String message) {
        StringDecoder.decode(new byte[]{}, "");
        if (this.eventListener != null) {
            this.eventListener.onEvent(type, message);
        }
    }

    public void notifyError(String error) {
        StringDecoder.decode(new byte[]{}, "");
        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }
    }

    /**
     * With alias mode set, the message's route is an alias: it is looked up in reverseAliasMap and
     * written back onto the message so later dispatch sees the full route, and an alias with a
     * null entry yields an empty object. The decryption check then uses the resolved route.
     */
    private JSONObject decodePayload(Message msg) throws PomeloException, JSONException {
        String route = msg.getRoute();
        if (msg.getAliasMode() > 0) {
            if (this.reverseAliasMap.isNull(route)) {
                return new JSONObject();
            }
            route = this.reverseAliasMap.has(route) ? this.reverseAliasMap.getString(route) : null;
            msg.setRoute(route);
        }
        if (this.decryptRoutes != null && this.decryptRoutes.has(route)) {
            return new JSONObject(this.cipher.decryptRoute(route, msg.getBody()));
        }
        return new JSONObject(PacketCodec.toText(msg.getBody()));
    }

    /**
     * The id is incremented before sending, and the route and callback are recorded only after
     * sendPacket returns. If it throws, nothing is recorded and false is returned; a false result
     * from the session still leaves the callback pending.
     */
    public boolean sendRequest(String route, String msg, RequestTask task) {
        boolean ok = false;
        logDebug(StringDecoder.decode(new byte[]{}, "") + route + StringDecoder.decode(new byte[]{}, "") + msg);
        try {
            ok = sendPacket(++this.requestId, route, msg);
            this.pendingRoutes.put(Integer.valueOf(this.requestId), route);
            this.pendingCallbacks.put(Integer.valueOf(this.requestId), task);
        } catch (Exception e) {
        }
        return ok;
    }

    /**
     * If the alias table is already known, the callback is stored under the route's alias;
     * otherwise it is stored under the route as given, so calls made before the handshake use the
     * full name.
     */
    public void registerRoute(String route, RequestTask callback) {
        try {
            if (this.aliasMap != null && this.aliasMap.has(route)) {
                route = this.aliasMap.get(route).toString();
            }
            this.routeCallbacks.put(route, callback);
        } catch (Exception e) {
        }
    }

    /**
     * Public path for sending without tracking a reply, where a reqId of 0 sends a notify. The
     * encoded body goes out as a type-4 packet.
     */
    public boolean sendPacket(int reqId, String route, String msg) throws PomeloException, JSONException, InterruptedException {
        byte[] body = encodeRequest(reqId, route, msg);
        return sendBytes(PacketCodec.buildPacket(4, body));
    }

    /**
     * Messages without a route are logged and dropped; the lookup is an exact match on the route
     * string.
     */
    private void dispatchRoute(Message incoming) {
        String route = incoming.getRoute();
        if (TextUtils.isEmpty(route)) {
            Log.e(this.logTag, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        RequestTask target = this.routeCallbacks.get(route);
        if (target != null) {
            target.onResult(incoming);
        } else {
            logDebug(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Reads a nested object from the handshake JSON. If it has an alias table, aliasMap is
     * replaced and reverseAliasMap rebuilt from it: {"a":7} gives {"7":"a"}, and when two routes
     * share an alias the one iterated later wins. If it has a settings object, protocolVersion
     * defaults to 0, either route table becomes null when absent, and both are handed to the
     * cipher if sendHandshake created one.
     */
    private void applyHandshakeConfig(JSONObject json) throws JSONException {
        if (json == null || json.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        JSONObject sys = json.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
        if (!sys.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            this.aliasMap = sys.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            logDebug(StringDecoder.decode(new byte[]{}, "") + this.aliasMap.toString());
            this.reverseAliasMap = new JSONObject();
            Iterator<String> it = this.aliasMap.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = this.aliasMap.get(key).toString();
                this.reverseAliasMap.put(value, key);
            }
        }
        if (!sys.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            logDebug(StringDecoder.decode(new byte[]{}, ""));
            this.settings = sys.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            this.protocolVersion = this.settings.has(StringDecoder.decode(new byte[]{}, "")) ? this.settings.getInt(StringDecoder.decode(new byte[]{}, "")) : 0;
            this.decryptRoutes = this.settings.has(StringDecoder.decode(new byte[]{}, "")) ? this.settings.getJSONObject(StringDecoder.decode(new byte[]{}, "")) : null;
            this.encryptRoutes = this.settings.has(StringDecoder.decode(new byte[]{}, "")) ? this.settings.getJSONObject(StringDecoder.decode(new byte[]{}, "")) : null;
            logDebug(StringDecoder.decode(new byte[]{}, "") + this.protocolVersion);
            logDebug(StringDecoder.decode(new byte[]{}, "") + this.decryptRoutes);
            logDebug(StringDecoder.decode(new byte[]{}, "") + this.encryptRoutes);
            if (this.cipher != null) {
                this.cipher.setRoutes(this.encryptRoutes, this.decryptRoutes);
            }
        }
    }

    /**
     * For replies with a request id above 0, the route is taken from pendingRoutes. This runs
     * before handleReply removes the entry, and an id mapped to null raises PomeloException.
     * Messages with id 0 keep the route they carry.
     */
    private Message parsePacket(byte[] payload) throws PomeloException, JSONException {
        Message incoming = MessageCodec.parse(payload);
        if (incoming.getRequestId() > 0) {
            int reqId = incoming.getRequestId();
            if (this.pendingRoutes != null && this.pendingRoutes.containsKey(reqId)) {
                incoming.setRoute(this.pendingRoutes.get(Integer.valueOf(reqId)));
                if (incoming.getRoute() == null) {
                    throw new PomeloException(StringDecoder.decode(new byte[]{}, ""));
                }
            }
        }
        JSONObject json = decodePayload(incoming);
        incoming.setPayload(json);
        return incoming;
    }

    /**
     * A reply without the code key, or with code 501 or 500, stops here with no acknowledgement.
     * Any other code applies the heartbeat and handshake settings, which also starts the
     * heartbeat, then sends the type-2 acknowledgement and marks the handshake done. The listener
     * is told last, unless reset has run.
     */
    private void handleHandshakeReply(PacketCodec.Frame frame) throws JSONException, InterruptedException {
        StringDecoder.decode(new byte[]{}, "");
        String data = PacketCodec.toText(frame.getPayload());
        JSONObject json = new JSONObject(data);
        logDebug(StringDecoder.decode(new byte[]{}, "") + data);
        if (json.isNull(CODEKEY)) {
            System.out.println(StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        int code = json.getInt(CODEKEY);
        if (501 == code) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        if (500 == code) {
            StringDecoder.decode(new byte[]{}, "");
        } else {
            applyHeartbeatConfig(json);
            sendBytes(PacketCodec.buildPacket(2, null));
            this.handshakeDone = true;
            if (this.listener != null && !this.closed) {
                this.listener.onHandshake(this, json);
            }
        }
    }

    public SessionHandler getSessionHandler() {
        return this.sessionHandler;
    }

    public void logDebug(String message) {
        // Debug output is not emitted; the flag is only checked.
        if (!this.debugEnabled) {
        }
    }

    /**
     * With no heartbeat object, both intervals default to 15000 ms; with the object present but
     * its value missing, both are 0 and heartbeats stay off. Otherwise the value is multiplied by
     * 1000 and the timeout doubled, so 10 gives 10000 ms pings and a 20000 ms timeout.
     * scheduleHeartbeat then sends the first heartbeat at once.
     */
    private void applyHeartbeatConfig(JSONObject json) throws JSONException {
        if (json.isNull(StringDecoder.decode(new byte[]{}, ""))) {
            this.pingIntervalMs = 15000L;
            this.heartbeatTimeoutMs = 15000L;
        } else {
            JSONObject heartbeatObj = json.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            if (heartbeatObj.isNull(StringDecoder.decode(new byte[]{}, ""))) {
                this.pingIntervalMs = 0L;
                this.heartbeatTimeoutMs = 0L;
            } else {
                long base = heartbeatObj.getLong(StringDecoder.decode(new byte[]{}, ""));
                this.pingIntervalMs = 1000 * base;
                this.heartbeatTimeoutMs = this.pingIntervalMs * 2;
            }
        }
        applyHandshakeConfig(json);
        scheduleHeartbeat();
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setListener(HandshakeListener listener) {
        this.listener = listener;
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public void setMessageSink(MessageSink sink) {
        this.messageSink = sink;
    }

    public EventListener getEventListener() {
        return this.eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setSessionHandler(SessionHandler sessionListener) {
        this.sessionHandler = sessionListener;
    }
}
