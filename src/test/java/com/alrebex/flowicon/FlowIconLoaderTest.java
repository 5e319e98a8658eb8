/*
 * Loads a flow icon through the SDK wrapper registered at start, against a JDK HttpServer on a
 * loopback port that answers every path with one fixed status and body. serve must run first in
 * each test, since it points FlowIconRequest at the server and stop shuts the server down
 * afterwards. load waits for the listener and checks the unit, and each test then checks the
 * rx_offer_flowicon table.
 */
package com.alrebex.flowicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.alrebex.RXError;
import com.alrebex.cache.database.AppDatabase;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.RXSdkAdWrapper;
import com.alrebex.out.flowicon.RXFlowIconAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The flow-icon loader the app registers with the RX SDK at start, against a loopback offer server. */
@RunWith(RobolectricTestRunner.class)
public class FlowIconLoaderTest {

    private HttpServer server;
    /**
     * Slot 0 holds the RXAdInfo, slot 1 the ad or the RXError. Both callbacks fill slot 0, so a
     * non-null slot 0 means the load has finished.
     */
    private final Object[] answer = new Object[2];

    @After
    public void stop() {
        server.stop(0);
    }

    private void serve(int code, String json) throws Exception {
        // Port 0 takes a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // For an empty body the length given is 0, which HttpServer treats as a chunked
            // response, and nothing is written.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base URL uses the port actually bound and ends in a slash.
        FlowIconRequest.setOfferServer("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
    }

    private void load(String unitId) throws InterruptedException {
        RXSdkAdWrapper.registered().loadFlowIcon(unitId, new RXSdkAd.RXFlowIconAdListener() {
            @Override
            public void success(RXAdInfo adInfo, RXFlowIconAd flowIconAd) {
                answer[0] = adInfo;
                answer[1] = flowIconAd;
            }

            @Override
            public void failure(RXAdInfo adInfo, RXError error) {
                answer[0] = adInfo;
                answer[1] = error;
            }
        });
        // Polls up to 500 times at 10 ms, idling the main looper each round so that work posted
        // there can reach the listener.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer[0]);
        assertEquals(unitId, ((RXAdInfo) answer[0]).getUnitId());
    }

    @Test
    public void loadsCachesAndReportsTheUnitsFlowIcon() throws Exception {
        serve(200, "[{\"offer_id\":\"f1\",\"icon\":\"http://a/i.png\",\"click_url\":\"http://a/c\"}]");
        load("u1");

        assertEquals("http://a/i.png", ((RXFlowIconAd) answer[1]).getIconUrl());
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase()
                .rawQuery("SELECT offer_id FROM rx_offer_flowicon WHERE unit_id = ?", new String[]{"u1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("f1", c.getString(0));
        }
    }

    @Test
    public void reportsAFailedLoad() throws Exception {
        serve(500, "");
        load("u2");

        assertTrue(answer[1] instanceof RXError);
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase()
                .rawQuery("SELECT * FROM rx_offer_flowicon", null)) {
            // A 500 answer leaves the table with no rows at all, not just none for u2.
            assertEquals(0, c.getCount());
        }
    }
}
