/*
 * Calls the static JsBridge entry points in the way the game's script does, after a GameActivity
 * has started, and checks what reaches each target. ExportJavaFunction.calls records answers sent
 * back to the script, com.appsflyer.b.calls records analytics events, and MaxFullscreenAd.shown
 * records shown formats; all are static, so tests clear them or count relative to earlier values.
 * Ad tests first go through requestAds, which resets the ads manager, requests units under one id
 * and drops the load results. Tests that change the user id or the session address restore what
 * later tests depend on.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;

import app.config2.ConfigManager;
import app.session.LoopbackGameServer;
import app.session.SessionManager;

import codec.StringCodec;

import com.android.game.GameActivity;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.appsflyer.b;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The game's calls through the JS bridge, as LayaAir makes them once the app has started, reaching their targets. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * A plain object serves as the callback target, so each answer can be matched to it by
     * identity.
     */
    private final Object target = new Object();
    private GameActivity activity;

    @Before
    public void startTheGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The recorders are static and shared by all tests, so they are emptied after the
        // Activity's own startup calls.
        b.calls.clear();
        ExportJavaFunction.calls.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's ad request: every unit key of its config is the hidden "", so one id serves all the units. */
    private static void requestAds(String unitId) {
        // resetAds drops loads from earlier tests, so every request starts with nothing loaded.
        ads.AdManager.getInstance().resetAds();
        JsBridge.requestAd("{\"\":\"" + unitId + "\"}");
        idle();
        // the loads' results that reached the game
        ExportJavaFunction.calls.clear();
    }

    private static int shown(String format) {
        // MaxFullscreenAd.shown lists every shown format in order, so its frequency counts the
        // shows of one format.
        return Collections.frequency(MaxFullscreenAd.shown, format);
    }

    @Test
    public void adRequestedThenItsReadinessAnsweredToJs() {
        requestAds("unit-1");
        JsBridge.callbackIsAdReady(target, "level");
        // The single recorded answer carries the target, a method name and true, since unit-1
        // loaded.
        assertEquals(Arrays.asList(Arrays.asList(target, "", true)), ExportJavaFunction.calls);
    }

    @Test
    public void adShownWithItsCooldown() {
        requestAds("unit-2");
        // the session's settings give the cooldown, in seconds: none, then a minute
        JsBridge.logMessage("{\"session\":{\"id\":\"s1\",\"extra\":{\"scale\":{\"factor\":0}}}}");
        // Shows are counted from the current total, because the shown list is static and is not
        // cleared between tests.
        int before = shown("interstitial");
        JsBridge.showAdWithCooldown("pause");
        idle();
        JsBridge.logMessage("{\"session\":{\"id\":\"s1\",\"extra\":{\"scale\":{\"factor\":60}}}}");
        // With a cooldown of 0 the first call shows; the cooldown then becomes 60 seconds, so this
        // second call falls inside it and only one show is added.
        JsBridge.showAdWithCooldown("pause");
        idle();
        assertEquals(before + 1, shown("interstitial"));
    }

    @Test
    public void adShownIfReadyAndNotWhenNothingIsLoaded() {
        requestAds("unit-3");
        int before = MaxFullscreenAd.shown.size();
        // showAdIfReady returns true and shows at once when the load succeeded.
        assertTrue(JsBridge.showAdIfReady("bonus"));
        idle();
        assertEquals(before + 1, MaxFullscreenAd.shown.size());

        // Two failed loads are queued before the next request, which then leaves nothing loaded,
        // so showAdIfReady answers false.
        MaxFullscreenAd.failNextLoad();
        MaxFullscreenAd.failNextLoad();
        requestAds("unit-4");
        assertFalse(JsBridge.showAdIfReady("bonus"));
    }

    @Test
    public void rewardedAdResultsReachTheGameInOrderAndNoRewardWithNothingLoaded() {
        requestAds("unit-5");
        JsBridge.triggerAd("level");
        idle();
        // A rewarded show answers the game in order, show, reward and then hidden, each with the
        // placement name.
        assertEquals(Arrays.asList(Arrays.asList(JsBridge.class, "onAdShow", "level"),
                Arrays.asList(JsBridge.class, "onAdRewarded", "level"),
                Arrays.asList(JsBridge.class, "onAdHidden", "level")), ExportJavaFunction.calls);
        assertEquals("rewarded", MaxFullscreenAd.shown.get(MaxFullscreenAd.shown.size() - 1));

        // With both loads failing, only the absence of the reward call is asserted for the second
        // trigger.
        MaxFullscreenAd.failNextLoad();
        MaxFullscreenAd.failNextLoad();
        requestAds("unit-6");
        JsBridge.triggerAd("level");
        idle();
        assertFalse(ExportJavaFunction.calls.contains(Arrays.asList(JsBridge.class, "onAdRewarded", "level")));
    }

    @Test
    public void eventsPostedPlainWithParamsMapAndLevel() {
        Map<String, String> params = Collections.singletonMap("item", "gem");
        JsBridge.postEvent("level", "3");
        JsBridge.postEventWithParams("shop", "{\"item\":\"gem\"}");
        JsBridge.postEventMap("map", params);
        JsBridge.postEventWithLevel("stage", params, 4);
        idle();
        // Each post reaches the recorder tagged a with its name and parameters;
        // postEventWithParams parses its JSON into a map equal to params, and postEventWithLevel
        // appends the level.
        assertEquals(Arrays.asList(
                Arrays.asList("a", "level", "3"),
                Arrays.asList("a", "shop", params),
                Arrays.asList("a", "map", params),
                Arrays.asList("a", "stage", params, 4)), b.calls);
    }

    @Test
    public void userIdPermissionsAndMalformedJsonReachTheGameServer() throws Exception {
        // ReportCapture collects the user ids that are reported; setUserId both stores the id in
        // ConfigManager and reports it once.
        List<String> reported = ReportCapture.start();
        JsBridge.setUserId("player-7");
        assertEquals("player-7", ConfigManager.getInstance().getUserId());
        assertEquals(Arrays.asList("player-7"), reported);

        LoopbackGameServer server = new LoopbackGameServer();
        // The session starter is pointed at a local server, and the finally block closes the
        // session, clears the address and stops the server so later tests make no connection.
        SessionStarter.getInstance().setAddress(server.open());
        try {
            JsBridge.enableAndDelayInit("");
            // Ten milliseconds of looper time let the delayed init open the session; the first
            // frame the server receives is read and left unchecked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            server.nextFrame();
            // a malformed argument asks for nothing and the bridge goes on; the ids' key as the stand-in decoder gives it
            JsBridge.setPermissions("{");
            JsBridge.setPermissions(new JSONObject().put(StringCodec.decode(new byte[]{85, 94, 88, 4, 60, 15, 82, 66}, ""),
                    new JSONArray("[3,5]")).toString());
            // Both calls send a request in call order: the malformed one with an empty key list,
            // the valid one with the ids 3 and 5 turned into strings.
            assertEquals("{\"keys\":[]}", LoopbackGameServer.requestJson(server.nextFrame()));
            assertEquals("{\"keys\":[\"3\",\"5\"]}", LoopbackGameServer.requestJson(server.nextFrame()));
        } finally {
            SessionManager.getInstance().close();
            SessionStarter.getInstance().setAddress("");
            server.stop(1000);
        }
    }

    @Test
    public void deviceFactsAnsweredToJs() {
        // Each callback answers through ExportJavaFunction with the target, a method name and the
        // value.
        JsBridge.callbackLocale(target);
        JsBridge.callbackTimestamp(target);
        JsBridge.callbackIsNetworkAvailable(target);
        // the locale's separators are hidden (""): split into letters, its first two are kept
        // the connectivity service's name is hidden (""): no network
        assertEquals(Arrays.asList(Arrays.asList(target, "", "en"), Arrays.asList(target, "", "US"),
                Arrays.asList(target, "", false)), ExportJavaFunction.calls);
        assertEquals("", JsBridge.getDeviceBrand());
        // isAppInstalled asks the package manager, which knows the test's own package and not an
        // absent one.
        assertTrue(JsBridge.isAppInstalled("com.android.game"));
        assertFalse(JsBridge.isAppInstalled("com.example.absent"));
    }

    @Test
    public void storePageAndLinkOpened() {
        ReportCapture.start();
        JsBridge.setUserId("player-8");
        // The store intent asserted below carries the app's package and the id set by setUserId as
        // referrer, so setUserId must run first.
        JsBridge.updateDeviceInfo("");
        JsBridge.sendCallback("https://example.com/news");
        idle();
        // the latest first
        assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.android.game&referrer=player-8", store.getDataString());
    }

    @Test
    public void vibrationStartedPatternedAndCancelledFindNoVibratorUnderTheHiddenServiceName() throws Exception {
        // setPosition, setCount and clearCache start a vibration, a pattern and a cancel; none of
        // them reaches a vibrator, so the device stays idle with 0 ms.
        JsBridge.setPosition(200, -1);
        JsBridge.setCount(new JSONObject().put(b9.a.a(new byte[]{65, 4, 71, 76, 81, 17, 95}, ""), new JSONArray("[0,100,50,100]"))
                .toString(), -1);
        // a pattern with a decimal or a word in it is dropped like malformed JSON
        JsBridge.setCount(new JSONObject().put(b9.a.a(new byte[]{65, 4, 71, 76, 81, 17, 95}, ""), new JSONArray("[0,1.5,\"long\"]"))
                .toString(), -1);
        JsBridge.clearCache();
        idle();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void loadingOverlayHiddenAtGameStart() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view starts with two children, one of them the loading overlay that is
        // removed below.
        assertEquals(2, content.getChildCount());
        JsBridge.enableAndDelayInit("");
        // enableAndDelayInit removes the overlay after a delay that 610 ms of looper time covers,
        // and it marks RequestTask's initRequested flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(610));
        assertEquals(1, content.getChildCount());
        assertTrue(RequestTask.getInstance().initRequested);
    }

    @Test
    public void netOptLevelSet() {
        JsBridge.setNetOptLevel(2);
        idle();
        // The level reaches NetOptCtrl's private level field once the posted work runs, and
        // isNetOptUsed still answers false.
        assertEquals(2, (int) ReflectionHelpers.getField(NetOptCtrl.getInstance(), "level"));
        assertFalse(JsBridge.isNetOptUsed());
    }
}
