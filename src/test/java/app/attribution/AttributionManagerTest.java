/*
 * Starts a GameActivity and a game session pointed at a LoopbackGameServer, then drives
 * AttributionManager by publishing session events and answering the server's frames by hand. setUp
 * must run in a fixed order: reset billing, add the "gem" SKU, create the activity, capture
 * reports, set the server address, then enable the bridge and let the main looper run. The tests
 * then read request frames from the server, send replies built by reply, and poll the main looper
 * until results reach the report list.
 */
package app.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.analytics.JsBridge;
import app.analytics.ReportCapture;
import app.analytics.SessionStarter;
import app.events.Event;
import app.events.EventBus;
import app.session.LoopbackGameServer;
import app.session.SessionManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.game.GameActivity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * AttributionManager as the launcher registers it, its requests going to a loopback game server through the
 * session the game starts (JsBridge.enableAndDelayInit). All routes are hidden, so "".
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionManagerTest {
    /**
     * One server per test instance; open() in setUp supplies the address the session connects to,
     * and close() stops it.
     */
    private final LoopbackGameServer server = new LoopbackGameServer();
    private List<String> reported;
    private ActivityController<GameActivity> controller;

    @Before
    public void startTheGameSession() throws Exception {
        BillingClient.reset();
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"gem\",\"type\":\"item\",\"price\":\"$0.99\"}"));
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        reported = ReportCapture.start();
        // The address must be set before enableAndDelayInit, or the delayed init would connect
        // without a target.
        SessionStarter.getInstance().setAddress(server.open());
        JsBridge.enableAndDelayInit("");
        // Running 10 ms of main-looper time lets the delayed init fire; without it the server
        // would receive no first frame and nextFrame would wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, server.nextFrame()[0]);
    }

    @After
    public void close() throws Exception {
        // The session is closed before the server stops, so the server is not torn down under a
        // live connection.
        SessionManager.getInstance().close();
        server.stop(1000);
    }

    @Test
    public void catalogueOnForegroundThenAPurchaseReport() throws Exception {
        // the handshake's answer is read under hidden keys and never completes, so the session never turns
        // FOREGROUND: the test publishes it as the session would
        EventBus.getInstance().publish(Event.STATE, SessionManager.SessionState.FOREGROUND);
        byte[] request = server.nextFrame();
        assertEquals("{\"keys\":[\"\",\"\"]}", LoopbackGameServer.requestJson(request));
        server.send(reply(request, "{\"code\":0,\"payload\":{\"subscriptions\":[{\"address\":{\"street\":\"gem\"},"
                + "\"startTime\":42}]}}"));
        // Polls for up to 500 rounds of 10 ms, about 5 s. The sleep gives the server's reply time
        // to arrive off the main thread, and idle() runs the main-looper work that delivers it.
        // The loop ends as soon as the first report is captured.
        for (int i = 0; i < 500 && reported.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // billing answered for the catalogue: its items reach the listener
        JSONObject item = new JSONArray(reported.get(0)).getJSONObject(0);
        assertEquals("gem", item.getString("sku"));
        assertEquals("$0.99", item.getString("title"));

        // The purchase of "gem" carries 42 as its timestamp, which is the startTime the reply
        // above gave the subscription whose street is "gem".
        AttributionManager.getInstance().purchase("gem", "order-1");
        JSONObject purchase = new JSONObject(LoopbackGameServer.requestJson(server.nextFrame()));
        assertEquals(42, purchase.getLong("timestamp"));
        assertEquals("order-1", purchase.getString("orderId"));
    }

    @Test
    public void aPendingRecordIsNotKeptAcrossPauseAndResume() throws Exception {
        AttributionManager.getInstance().onResult("{\"\":\"token-1\"}", "sig");
        JSONObject record = new JSONObject(LoopbackGameServer.requestJson(server.nextFrame())).getJSONObject("record");
        assertEquals("sig", record.getString("extra"));
        // pendingEvents is private, so reflection reads it. The map is keyed by the token that
        // onResult received.
        Map<String, ?> pending = ReflectionHelpers.getField(AttributionManager.getInstance(), "pendingEvents");
        assertEquals(Arrays.asList("token-1"), new ArrayList<>(pending.keySet()));
        // saved on pause and loaded on resume, but under the hidden file name "": nothing is written, nothing read
        controller.pause().stop();
        controller.start().resume();
        // The check runs against the map object read before pause, after a full pause, stop, start
        // and resume cycle.
        assertTrue(pending.isEmpty());
    }

    /**
     * Frame layout: byte 4, byte 0, a big-endian 16-bit length, byte 4, byte 5 of the request
     * echoed back, then the UTF-8 body. The length counts the two bytes after the length field
     * plus the body. For a 10-byte body it is 12, written as 0x00 0x0C, in a 16-byte frame. The
     * 16-bit field holds bodies of up to 65,533 bytes.
     */
    private static byte[] reply(byte[] request, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(6 + body.length).put((byte) 4).put((byte) 0).put((byte) ((body.length + 2) >> 8))
                .put((byte) (body.length + 2)).put((byte) 4).put(request[5]).put(body).array();
    }
}
