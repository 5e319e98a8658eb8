/*
 * Robolectric tests of the ad façade. Each builds a GameActivity on a chosen MAX unit id, drives
 * shows through the façade and runs the main looper. It then compares the callbacks recorded by
 * ExportJavaFunction and the show records of MaxFullscreenAd, MaxAdView and AppOpenAd. Static
 * state carries over between tests, so start resets the ads and clears recorded calls, and
 * counters are compared as deltas. The last tests reach into AdManager by reflection and call
 * EngagementTracker directly.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.game.GameActivity;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxFullscreenAd;
import com.appsflyer.ad.InterstitialAdManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import layaair.game.browser.ExportJavaFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adconfig.AdConfigManager;
import adcore.AdItem;

/**
 * The MAX ad stack as the app joins it: unit ids applied as setupSdks does (the start config itself is a hidden
 * string, so initialize stops before it), the launcher Activity attaching the managers, and the façade's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNetworkAdsTest {
    /**
     * Every test shares this same singleton façade.
     */
    private final com.appsflyer.ad.AdManager ads = com.appsflyer.ad.AdManager.getInstance();

    private static void idle() {
        // Runs everything posted to the main looper so far; the ad callbacks checked below arrive
        // only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad results that the game's Activity handed on to the game's JS, as "method unit". */
    private static List<String> results() {
        // Joins elements 1 and 2 of each recorded call with a space: a call holding "onAdShow" and
        // "bonus" there becomes "onAdShow bonus", and an empty unit leaves a trailing space, as in
        // "onAdLoaded ".
        return ExportJavaFunction.calls.stream().map(call -> call.get(1) + " " + call.get(2)).collect(Collectors.toList());
    }

    /**
     * The MAX units of the config (every AdUnitIds key is the hidden "", so one id serves them all), then the game;
     * once the loads are answered, the results so far are dropped.
     */
    private ActivityController<GameActivity> start(String unitId) {
        // Resetting first drops ads loaded for an earlier test's unit id.
        AdManager.getInstance().resetAds();
        AdConfigManager.getInstance().init(RuntimeEnvironment.getApplication(), Collections.singletonMap("", unitId));
        // setup runs create, start and resume, so the activity has attached the managers before
        // the idle below.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        // Cleared after the idle so load callbacks stay out of each test's assertions.
        ExportJavaFunction.calls.clear();
        return game;
    }

    @Test
    public void missingRewardedAdIsReplacedByAnInterstitialThatStillRewards() {
        // The next load fails, leaving the rewarded slot empty so the interstitial stands in;
        // isAdLoaded still answers true.
        MaxFullscreenAd.failNextLoad();
        start("rewarded-2");
        assertTrue(ads.isAdLoaded("bonus"));
        ads.showRewarded("bonus");
        idle();
        assertEquals("interstitial", MaxFullscreenAd.shown.get(MaxFullscreenAd.shown.size() - 1));
        // the interstitial's callbacks reach the interstitial listener; its close grants the reward to the rewarded one
        assertEquals(Arrays.asList("onAdShow bonus", "onAdRewarded bonus", "onAdHidden bonus", "onAdHidden bonus"), results());
    }

    @Test
    public void theGameOpenedAfterTheFirstWasDestroyedShowsTheRewardedAdAndTheBanner() {
        ActivityController<GameActivity> first = start("rewarded-3");
        // A banner is shown in the first game before it is destroyed, so the second game must get
        // one of its own.
        ads.showAdAt(first.get(), 0);
        first.pause().stop().destroy();
        // Built directly rather than through start, so the ads loaded for the first game are kept.
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        ExportJavaFunction.calls.clear();
        ads.showRewarded("again");
        idle();
        assertEquals(Arrays.asList("onAdShow again", "onAdRewarded again", "onAdHidden again"), results());
        ads.showAdAt(second, 0);
        assertTrue(second.getRoot().getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void interstitialShownAndItsShowTimeKeptForTheCooldown() {
        start("interstitial-1");
        // Taken before the show, so both stored last-show times in ms must fall at or after it.
        long before = System.currentTimeMillis();
        ads.showInterstitial("pause");
        idle();
        assertEquals(Arrays.asList("onAdShow pause", "onAdHidden pause"), results());
        // Each of the two managers keeps its own last-show time, and both must be updated.
        assertTrue(AdManager2.getInstance().getLastShowTime() >= before);
        assertTrue(InterstitialAdManager.getInstance().getLastShownTime() >= before);
    }

    @Test
    public void showWithNothingLoadedShowsNothingUntilTheFailedLoadsAreRetried() {
        // Both queued failures are used up by the first loads, so nothing is ready.
        MaxFullscreenAd.failNextLoad();
        MaxFullscreenAd.failNextLoad();
        start("failing-1");
        assertFalse(ads.isAdReady("level"));
        ads.showRewarded("level");
        idle();
        // A show with nothing ready sends no callbacks at all.
        assertEquals(Collections.emptyList(), results());

        // Advancing the looper clock by one second runs the delayed retry, and the retry's load
        // succeeds because no failure is queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ads.isAdReady("level"));
    }

    @Test
    public void bannerShownAtTheBottomOfTheRootAndRemadeForANewUnit() {
        GameActivity activity = start("banner-1").get();
        // The banner is read back as the root's last child.
        ads.showAdAt(activity, 0);
        FrameLayout root = activity.getRoot();
        View banner = root.getChildAt(root.getChildCount() - 1);
        assertTrue(banner instanceof MaxAdView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(width, params.width);
        // Height follows width at 6.4 to 1: for example, a 1080-pixel-wide screen gives (int)
        // (1080 / 6.4) = 168.
        assertEquals((int) (width / 6.4f), params.height);

        // a new unit id takes the old banner down; the new one fails to load, so a show reloads it instead
        MaxAdView.failNextLoad();
        // The new config names unit banner-2; the next assertion checks that the old banner is
        // removed at once, before any idle.
        ads.loadAdConfig("{\"\":\"banner-2\"}");
        assertNull(banner.getParent());
        idle();
        ads.showAdAt(activity, 0);
        idle();
        // The failed load and the reload started by the show each report with no unit text after
        // the method name.
        assertEquals(Arrays.asList("onAdLoadFailed ", "onAdLoaded "), results());
        // The show that started the reload added nothing to the root.
        assertEquals(0, root.getChildCount());
        // Once the reload has loaded, this show attaches a new MaxAdView, not the old one.
        ads.showAdAt(activity, 0);
        View next = root.getChildAt(0);
        assertTrue(next instanceof MaxAdView);
        assertNotSame(banner, next);
    }

    @Test
    public void appOpenAdsShownOnReturnToTheForegroundAndNotTwice() {
        ActivityController<GameActivity> game = start("open-1");
        // Both counts are read first, so only the shows caused by this test are compared.
        int max = Collections.frequency(MaxFullscreenAd.shown, "app open");
        int admob = AppOpenAd.shows;
        // Two round trips through the background, yet each counter may grow by only one.
        game.pause().stop().restart().resume();
        game.pause().stop().restart().resume();
        idle();
        assertEquals(max + 1, Collections.frequency(MaxFullscreenAd.shown, "app open"));
        assertEquals(admob + 1, AppOpenAd.shows);
    }

    @Test
    public void engagementStopsAtItsFirstCounterSinceAllItsPrefKeysAreTheHiddenOne() {
        // first launch (long), day (long), session and launch counts (int), prompt flag (boolean) share the key "":
        // whatever it holds, trackLaunch's first read of another type throws, and it catches that before counting
        int firebase = FirebaseAnalytics.calls.size();
        // Both call lists are read first, so the test checks only that five launches add nothing
        // to either.
        int reports = com.appsflyer.b.calls.size();
        for (int launch = 0; launch < 5; launch++) {
            EngagementTracker.getInstance().trackLaunch();
        }
        assertEquals(firebase, FirebaseAnalytics.calls.size());
        assertEquals(reports, com.appsflyer.b.calls.size());
    }

    /** An adapter whose shows the test answers, as a network does later. */
    private static final class Adapter extends AdItem {
        /**
         * Shared list of each show's network name in order, compared at the end.
         */
        private final List<String> shows;
        /**
         * The test turns this off to make the waterfall skip the adapter.
         */
        boolean ready = true;

        Adapter(String network, int count, List<String> shows) {
            super(null, network);
            // The expected order at the end shows a, with count 2, taking two shows per turn and
            // b, with count 1, taking one.
            setCount(count);
            this.shows = shows;
        }

        public boolean isReady() {
            return ready;
        }

        /**
         * Records the show without calling back; shownAndClosed sends the callbacks later.
         */
        public void show(Activity activity, String placement) {
            shows.add(getAdNetwork());
        }

        void shownAndClosed() {
            // Marks the adapter used, then sends show and hide to the manager's listener.
            markUsed();
            getListener().onAdShow(this);
            getListener().onAdHidden(this);
        }
    }

    @Test
    public void waterfallShowsTheFirstReadyAdapterAndRotatesByCount() throws Exception {
        List<String> shows = new ArrayList<>();
        Adapter first = new Adapter("a", 2, shows);
        Adapter second = new Adapter("b", 1, shows);
        List<AdItem> list = new ArrayList<>(Arrays.asList(first, second));
        // with every network id the hidden "", loadAds builds only the MAX adapter: the list is set as it would build it
        Field field = AdManager.class.getDeclaredField("ads");
        // The private list is replaced so the manager's waterfall holds exactly these two
        // adapters.
        field.setAccessible(true);
        AdManager manager = AdManager.getInstance();
        field.set(manager, list);
        // Each adapter gets the manager's own internal listener, so its callbacks drive the
        // manager's rotation.
        Field listener = AdManager.class.getDeclaredField("internalAdListener");
        listener.setAccessible(true);
        for (AdItem item : list) {
            item.setListener((adcore.AdEventListener) listener.get(manager));
        }
        // With a not ready, the first show falls through to b.
        first.ready = false;
        manager.showAds(null, "x");
        first.ready = true;
        // b's show is closed before the loop so the next show can start.
        second.shownAndClosed();
        // Each pass shows the adapter the manager picks and closes it; after the first b, the
        // counts give a, a, b, a, a, b.
        for (int i = 0; i < 6; i++) {
            int before = shows.size();
            manager.showAds(null, "x");
            (shows.get(before).equals("a") ? first : second).shownAndClosed();
        }
        assertEquals(Arrays.asList("b", "a", "a", "b", "a", "a", "b"), shows);
    }
}
