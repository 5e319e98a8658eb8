/*
 * Holds one shared NetworkClient that turns a request object into JSON and sends it on the given
 * route through the session's client. The reply's route and payload are wrapped in an EventPayload
 * for the listener, and send returns whatever sendRequest returns.
 */
package network;

import app.session.SessionManager;

import com.appsflyer.JsonMapper;

import packets.EventPayload;

import pomelo.PacketListener;

/**
 * Sends a request to the game server: its JSON over a pomelo request on route; the reply, matched by
 * request id, reaches the listener on the main thread.
 */
public class NetworkClient {
    private static final NetworkClient instance = new NetworkClient();

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return instance;
    }

    public boolean send(String route, Object request, PacketListener listener) {
        // String.valueOf turns a null payload into the text "null" rather than passing null on.
        return SessionManager.getInstance().getClient().sendRequest(route, JsonMapper.getInstance().toJson(request),
                message -> listener.onPacket(new EventPayload(message.getRoute(), String.valueOf(message.getPayload()))));
    }
}
