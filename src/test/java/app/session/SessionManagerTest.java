/*
 * Drives the session singletons end to end. connect subscribes to STATE and RESPONSE events on the
 * bus, then connects to a fresh loopback server. Each test first takes the handshake frame the app
 * sends, then feeds hand-built frames back and checks what reaches the bus, the callbacks or the
 * server. Replies are handled on the main looper, so every wait idles it.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.events.Event;
import app.events.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import network.NetworkClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import packets.EventPayload;

import requests.IdRequest;

/**
 * The game-server session against a loopback WebSocket server that answers with frames built here:
 * type byte, 3-byte length, body; data bodies are flag byte, varint id / route, JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final LoopbackGameServer server = new LoopbackGameServer();
    private final List<Object> states = new ArrayList<>();
    private final List<EventPayload> pushes = new ArrayList<>();

    @Before
    public void connect() throws Exception {
        // Subscribed before connect so that states raised while connecting are caught too.
        EventBus.getInstance().subscribe((event, data) -> states.add(data), Event.STATE);
        EventBus.getInstance().subscribe((event, data) -> pushes.add((EventPayload) data), Event.RESPONSE);
        SessionManager.getInstance().connect(server.open());
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().close();
        server.stop(1000);
    }

    @Test
    public void connectSendsTheHandshakeAndTheHiddenCodeKeyStopsItsReply() throws Exception {
        byte[] handshake = server.nextFrame();
        assertEquals(1, handshake[0]);
        assertNotNull(new JSONObject(text(handshake, 4)));
        // The reply's code, heartbeat and dictionary keys are all "": the code is read as a number,
        // then the heartbeat as an object under the same key, which fails; the handshake is not done.
        server.send(frame(1, "{\"\":200}".getBytes()));
        // The push on "done" is a marker: frames on one connection arrive in order, so once it
        // reaches the bus, the handshake reply before it has been handled.
        SessionManager.getInstance().listen("done");
        server.send(frame(4, push("done", "{}")));
        await(() -> pushes.size() == 1);
        assertFalse(SessionManager.getInstance().getClient().isHandshakeDone());
        assertFalse(states.contains(SessionManager.SessionState.FOREGROUND));
    }

    @Test
    public void aRequestIsAnsweredByItsRequestId() throws Exception {
        server.nextFrame();
        List<EventPayload> first = new ArrayList<>();
        List<EventPayload> second = new ArrayList<>();
        IdRequest request = new IdRequest();
        request.id = 7;
        assertTrue(NetworkClient.getInstance().send("a.b", request, first::add));
        assertTrue(NetworkClient.getInstance().send("c.d", new IdRequest(), second::add));
        byte[] one = server.nextFrame();
        byte[] two = server.nextFrame();
        // Request layout as read here: bytes 0–3 are the type (4) and the length, byte 4 is the
        // flag (0), byte 5 the request id and byte 6 the route length, followed by the route and
        // then the JSON. For "a.b" the JSON starts at 7 + 3 = 10.
        assertEquals(4, one[0]);
        assertEquals(0, one[4]);
        assertEquals("a.b", new String(one, 7, one[6], StandardCharsets.UTF_8));
        assertEquals(7, new JSONObject(text(one, 7 + one[6])).getLong("id"));
        // The answers go back in reverse order and carry only the id byte, with no route. Each
        // callback still gets its own route and data, which shows the client matches responses by
        // id.
        server.send(frame(4, response(two[5], "{\"n\":2}")));
        server.send(frame(4, response(one[5], "{\"n\":1}")));
        await(() -> first.size() == 1 && second.size() == 1);
        assertEquals("a.b", first.get(0).name);
        assertEquals("{\"n\":1}", first.get(0).data);
        assertEquals("c.d", second.get(0).name);
        assertEquals("{\"n\":2}", second.get(0).data);
    }

    @Test
    public void aPushReachesItsRegisteredRouteOnTheBus() throws Exception {
        server.nextFrame();
        SessionManager.getInstance().listen("on.push");
        // The app's own push routes are hidden, so "": a push on an empty route is dropped.
        server.send(frame(4, push("", "{\"k\":0}")));
        server.send(frame(4, push("on.push", "{\"k\":1}")));
        await(() -> pushes.size() == 1);
        assertEquals("on.push", pushes.get(0).name);
        assertEquals("{\"k\":1}", pushes.get(0).data);
    }

    @Test
    public void aKickClosesTheSession() throws Exception {
        server.nextFrame();
        // A type-5 frame with no body. The wait needs both the server to see the close and the
        // session to report BACKGROUND.
        server.send(frame(5, null));
        await(() -> server.closed && states.contains(SessionManager.SessionState.BACKGROUND));
        // These four bytes form a zero-length frame of type 3 under the same header layout; once
        // the session is closed, sendRaw returns false for it.
        assertFalse(SessionManager.getInstance().sendRaw(new byte[]{3, 0, 0, 0}));
    }

    @Test
    public void aMalformedFrameRaisesPomeloExceptionAndTheSessionGoesOn() throws Exception {
        server.nextFrame();
        List<EventPayload> replies = new ArrayList<>();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // The exception is expected in the stderr output, not as a thrown failure, so stderr is
        // captured with autoflush and restored in finally.
        System.setErr(new PrintStream(err, true));
        try {
            // A one-byte body, followed by a normal request round trip that only completes if the
            // session keeps reading after the bad frame.
            server.send(frame(4, new byte[]{(byte) 0x0e}));
            NetworkClient.getInstance().send("a.b", new IdRequest(), replies::add);
            byte[] request = server.nextFrame();
            server.send(frame(4, response(request[5], "{}")));
            await(() -> replies.size() == 1);
        } finally {
            System.setErr(stderr);
        }
        assertTrue(err.toString().contains("PomeloException"));
        assertFalse(server.closed);
    }

    private static byte[] frame(int type, byte[] body) {
        // The header is the type byte followed by the length as 3 big-endian bytes: a 300-byte
        // body gives 0, 1, 44. A null body yields just the 4-byte header with length 0.
        int length = body == null ? 0 : body.length;
        ByteBuffer frame = ByteBuffer.allocate(4 + length).put((byte) type).put((byte) (length >> 16))
                .put((byte) (length >> 8)).put((byte) length);
        return body == null ? frame.array() : frame.put(body).array();
    }

    private static byte[] response(byte id, String json) {
        return cat(new byte[]{4, id}, json.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] push(String route, String json) {
        byte[] name = route.getBytes(StandardCharsets.UTF_8);
        // Push body: flag byte 6, one byte for the route's length, the route, then the JSON. This
        // fits routes of up to 255 bytes.
        return cat(cat(new byte[]{6, (byte) name.length}, name), json.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] cat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    private static String text(byte[] frame, int from) {
        return new String(frame, from, frame.length - from, StandardCharsets.UTF_8);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each sleep, so a condition that is already true returns at
        // once. It runs at most 500 rounds of 10 ms, then asserts once more.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
