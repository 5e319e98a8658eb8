/*
 * Runs a WebSocket server on a free localhost port for the session tests. open starts it and
 * blocks until onStart fires. onOpen keeps the single client connection that send writes to. Each
 * binary frame the client sends is queued, and nextFrame takes it while running the main looper.
 * Text frames and errors are dropped, and onClose only raises the flag that tests poll from their
 * own thread.
 */
package app.session;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/** The game server in the tests: a loopback WebSocket server keeping the frames it receives. */
public class LoopbackGameServer extends WebSocketServer {
    /**
     * Filled on the server's thread and drained on the test thread, in arrival order.
     */
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private final CountDownLatch started = new CountDownLatch(1);
    /**
     * Volatile because onOpen sets it on the server thread. It stays null until a client connects,
     * so send only works after that.
     */
    private volatile WebSocket connection;
    volatile boolean closed;

    public LoopbackGameServer() {
        super(new InetSocketAddress("localhost", 0));
    }

    /** Starts the server and gives its address. */
    public String open() throws InterruptedException {
        start();
        // The server binds on its own thread, so the port is read only after onStart releases the
        // latch; if the server has not started within 5 s, the test fails.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        return "ws://localhost:" + getPort();
    }

    public void send(byte[] frame) {
        connection.send(frame);
    }

    /** The next frame the app sent; the session handles what it receives on the main looper: run it while waiting. */
    public byte[] nextFrame() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            byte[] frame = received.poll(10, TimeUnit.MILLISECONDS);
            if (frame != null) {
                return frame;
            }
        }
        throw new AssertionError("no frame");
    }

    /** The JSON body of a request frame the app sent: the text after its package and message headers (7 bytes). */
    public static String requestJson(byte[] request) {
        return new String(request, 7, request.length - 7, StandardCharsets.UTF_8);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        connection = conn;
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        // Copies only the bytes between position and limit, so the array holds exactly the frame.
        byte[] frame = new byte[message.remaining()];
        message.get(frame);
        received.add(frame);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        closed = true;
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
