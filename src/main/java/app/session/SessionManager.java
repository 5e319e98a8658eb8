/*
 * Keeps one WebSocket to the game server at a time and hands its bytes to a single PomeloClient,
 * posting every socket callback to the main looper so the client is only driven from that thread.
 * connect closes any earlier socket before opening a new one. The open triggers the handshake, a
 * completed handshake publishes FOREGROUND, and a close of the current socket clears the handshake
 * and publishes BACKGROUND. The client's session handler closes the socket, and four update routes
 * are listened to from construction.
 */
package app.session;

import android.os.Handler;
import android.os.Looper;

import app.events.Event;
import app.events.EventBus;
import app.rpc.MessageNames;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import packets.EventPayload;

import pomelo.PomeloClient;

/**
 * The game-server session: owns the WebSocket and the {@link PomeloClient} speaking over it. Everything
 * the socket receives is handled on the main thread. Publishes {@link Event#STATE} with a
 * {@link SessionState} and each server push on a listened route as {@link Event#RESPONSE} with an
 * {@link EventPayload}.
 */
public class SessionManager {
    /**
     * These values track the connection, not the app's visibility: FOREGROUND follows a completed
     * handshake, and BACKGROUND follows the close of the current socket.
     */
    public enum SessionState {
        FOREGROUND,
        BACKGROUND
    }

    private static SessionManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PomeloClient client = new PomeloClient();
    /**
     * Volatile because socket threads and callers read it while connect replaces it; the code
     * never sets it back to null.
     */
    private volatile WebSocketClient socket;

    private SessionManager() {
        // FOREGROUND is published only after the handshake completes, not when the socket opens.
        client.setListener((pomeloClient, handshake) -> publish(SessionState.FOREGROUND));
        // When the client ends the session, the socket is closed, and its onClose then publishes
        // BACKGROUND.
        client.setSessionHandler(this::close);
        for (String route : new String[]{MessageNames.notifyUpdateUserInfo, MessageNames.notifyUpdateUserExchange,
                MessageNames.notifyUpdateUserIap, MessageNames.notifyUpdateUserSubscribe}) {
            listen(route);
        }
    }

    /**
     * Created lazily under the class lock, so two threads cannot build two clients.
     */
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public PomeloClient getClient() {
        return client;
    }

    // Opens the session to the game server at url (ws:// or wss://); the handshake follows.
    public void connect(String url) {
        // The old socket's onClose runs later on the main thread, finds that socket has already
        // been replaced, and publishes nothing, so a reconnect emits no stray BACKGROUND.
        close();
        socket = new WebSocketClient(URI.create(url)) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                handler.post(client::sendHandshake);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copies the bytes out before posting, so the main-thread work does not depend on
                // the buffer after this callback returns.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                handler.post(() -> client.onMessage(ByteBuffer.wrap(data)));
            }

            // Text frames are dropped; only binary frames reach the client.
            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Captured so the posted check can tell whether this socket is still the current
                // one.
                WebSocketClient closed = this;
                handler.post(() -> {
                    if (socket == closed) {
                        client.clearHandshake();
                        publish(SessionState.BACKGROUND);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        };
        socket.connect();
    }

    public void close() {
        WebSocketClient current = socket;
        if (current != null) {
            current.close();
        }
    }

    public boolean sendRaw(byte[] data) {
        WebSocketClient current = socket;
        // Returns false instead of throwing when there is no socket yet, it is still connecting,
        // or it has closed.
        if (current == null || !current.isOpen()) {
            return false;
        }
        try {
            current.send(data);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // Publishes the server's pushes on route as RESPONSE events.
    public void listen(String route) {
        // Each push on the route becomes an EventPayload of the route and the payload text;
        // String.valueOf turns a missing payload into "null".
        client.registerRoute(route, message -> EventBus.getInstance().publish(Event.RESPONSE,
                new EventPayload(message.getRoute(), String.valueOf(message.getPayload()))));
    }

    private void publish(SessionState state) {
        EventBus.getInstance().publish(Event.STATE, state);
    }
}
