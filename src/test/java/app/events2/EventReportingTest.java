/*
 * Starts the event-reporting SDK on a plain Application with its statics reset, then inspects its
 * private queue through reflection after each tracking call. Queued events are read as the JSON of
 * their params. Delivery is checked separately with a loopback HTTP server, and session timing is
 * checked by moving the shadow clock while an Activity goes through its lifecycle. The revenue and
 * GAID checks use their own singletons.
 */
package app.events2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppHub;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import app.gaid.GaidStore;
import revenue.AdRevenueTracker;
import session.SessionTracker;

/**
 * The event-reporting SDK, started by the call the app's start makes, on a plain Application (its statics
 * outlive Robolectric's app, so each test starts it afresh). Hidden strings are "": the SDK's own event names
 * and JSON keys are empty, and its prefs keys collide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventReportingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the HTTP server's handler runs on its own threads while the test thread
     * reads the list.
     */
    private final List<String> posts = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    @Before
    public void startSdk() {
        AppHub.init(app);
        // Without resetting these statics, initSdk would find an SDK already running from an
        // earlier test and start nothing new.
        ReflectionHelpers.setStaticField(SessionTracker.class, "started", false);
        ReflectionHelpers.setStaticField(SdkFacade.class, "sdk", null);
        com.appsflyer.b.calls.clear();
        SdkFacade.initSdk(app, strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static ReportQueue queue() {
        return ReflectionHelpers.getField(ReflectionHelpers.getStaticField(SdkFacade.class, "sdk"), "queue");
    }

    /**
     * Copies the pending list under its own lock, since the queue's worker thread can change it
     * during the read.
     */
    private static List<String> queued() {
        List<ReportEvent> events = ReflectionHelpers.getField(queue(), "pendingEvents");
        List<String> json = new ArrayList<>();
        synchronized (events) {
            for (ReportEvent event : events) {
                json.add(event.getParams().toJson().toString());
            }
        }
        return json;
    }

    @Test
    public void eachKindOfEventReachesTheQueue() {
        // the start's own two events have hidden (empty) names, so the SDK drops them
        assertTrue(queued().isEmpty());
        SdkFacade.trackEvent("menu", "open");
        SdkFacade.trackStringEvent("level_up", "3");
        // The value is passed as the string "12" and stays a string in the queued JSON.
        SdkFacade.trackEventWithValue("score", "12");
        Map<String, Object> map = new HashMap<>();
        map.put("coins", 5);
        SdkFacade.trackMap("shop", map);
        SdkFacade.trackJson("quest", "{\"id\":7}");
        SdkFacade.trackLevel("boss", 4);
        SdkFacade.trackLabelled("install", "organic");
        SdkFacade.trackRevenue("max", "banner", "c1", "unit1", "USD", 0.25);
        assertEquals(Arrays.asList(
                "{\"category\":\"menu\",\"action\":\"open\"}",
                "{\"event\":\"level_up\",\"value\":\"3\"}",
                "{\"event\":\"score\",\"value\":\"12\"}",
                "{\"event\":\"shop\",\"params\":{\"coins\":5}}",
                "{\"event\":\"quest\",\"params\":{\"id\":7}}",
                "{\"action\":\"boss\",\"level\":4}",
                "{\"event\":\"install\",\"label\":\"organic\"}",
                // the revenue wrapper: all its keys are "", and the last null field removes the shared one
                "{\"event\":\"\",\"params\":{\"\":{}}}",
                "{\"source\":\"max\",\"campaign\":\"banner\",\"contentId\":\"c1\",\"adUnit\":\"unit1\",\"currency\":\"USD\",\"amount\":0.25}"),
                queued());
    }

    @Test
    public void disabledReportingDropsEventsUntilEnabled() {
        // Events tracked while disabled are dropped, not held. After re-enabling, only level 2 is
        // queued.
        SdkFacade.setEnabled(false);
        SdkFacade.trackLevel("boss", 1);
        assertTrue(queued().isEmpty());
        SdkFacade.setEnabled(true);
        SdkFacade.trackLevel("boss", 2);
        assertEquals(Arrays.asList("{\"action\":\"boss\",\"level\":2}"), queued());
    }

    @Test
    public void flushStopsAtTheHiddenConnectivityCheckAndKeepsTheBatch() throws Exception {
        // Port 0 lets the system pick a free loopback port. The URL is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            posts.add(body);
            byte[] answer = "{\"ret\":0}".getBytes(StandardCharsets.UTF_8);
            // A body containing "fail" gets status 500, so the same server covers both the success
            // and the failure path of httpPost.
            exchange.sendResponseHeaders(body.contains("fail") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/report";
        SdkFacade.setEndpoints(url, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "", url), com.appsflyer.b.calls.get(1));
        SdkFacade.trackLevel("boss", 3);
        SdkFacade.flush();
        CountDownLatch worked = new CountDownLatch(1);
        ((Handler) ReflectionHelpers.getField(queue(), "workerHandler")).post(worked::countDown);
        assertTrue(worked.await(5, TimeUnit.SECONDS));
        // the connectivity service's name is hidden (""): no network is found, nothing is sent, all stays queued
        assertTrue(posts.isEmpty());
        assertEquals(Arrays.asList("{\"action\":\"boss\",\"level\":3}", "{}"), queued());
        // the queue's POST itself: the answer's body, or null when the server fails
        assertEquals("{\"ret\":0}", AppUtils.httpPost(url, "{\"batch\":1}"));
        // A 500 response makes httpPost return null instead of the body.
        assertNull(AppUtils.httpPost(url, "{\"fail\":1}"));
        assertEquals(Arrays.asList("{\"batch\":1}", "{\"fail\":1}"), posts);
    }

    @Test
    public void sessionStartBackgroundAndForegroundThroughAnActivity() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // 500 ms in the foreground before pause, so the first heartbeat's time is at least 500.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        activity.pause();
        activity.stop();
        // The 2000 ms spent in the background is not counted. The last heartbeat is exactly 500,
        // the time from resume to pause.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        activity.start().resume();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        activity.pause();
        List<Object> started = Arrays.asList("a", "");
        // Entry 1 is the first heartbeat, and its fourth element is the elapsed foreground time.
        int first = (Integer) com.appsflyer.b.calls.get(1).get(3);
        assertTrue(first >= 500);
        List<Object> firstHeartbeat = Arrays.asList("a", "", new HashMap<>(), first);
        // the start's event; background: a heartbeat and its event (its queued timing has a hidden, empty name);
        // stop: the session's time; foreground: a new session, so the next heartbeat counts from the resume
        assertEquals(Arrays.asList(started, firstHeartbeat, started, firstHeartbeat,
                Arrays.asList("a", "", new HashMap<>(), 500), started), com.appsflyer.b.calls);
    }

    @Test
    public void adRevenueIsLoggedAndTheOffSwitchKeepsSumsOut() {
        FirebaseAnalytics.calls.clear();
        AdRevenueTracker tracker = AdRevenueTracker.getInstance();
        tracker.init();
        tracker.setSource("{\"\":0.01}");
        tracker.trackRevenue("{\"\":0.5}");
        assertEquals(1, FirebaseAnalytics.calls.size());
        assertEquals("", FirebaseAnalytics.calls.get(0).get(0));
        // The revenue goes into the Bundle as the string "0.5", not as a number.
        assertEquals("0.5", ((Bundle) FirebaseAnalytics.calls.get(0).get(1)).getString(""));
        // GameBuildConfig.TRACKING_MODE is "off": no sums, no threshold events
        for (Object value : app.getSharedPreferences(app.getPackageName(), 0).getAll().values()) {
            assertFalse(value instanceof Float);
        }
    }

    @Test
    public void gaidSavedIsRead() {
        GaidStore.saveGaid("38400000-8cf0-11bd-b23e-10b96e40000d");
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", GaidStore.getInstance().getGaid());
    }
}
