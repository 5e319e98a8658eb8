/*
 * Covers the app.ads2 waterfalls. InterstitialAdManager and AdManager each take a JSON array of
 * entries, build one network adapter per entry and report through an AdEntryListener. Setup
 * initialises AppHub, clears the prefs, then initialises the SpinManager, ads3 AdManager and
 * RewardVideoManager singletons, and only then builds the Activity, so adapters created later find
 * their managers started. The interstitial test shows through its first ready entry and collects
 * the listener events in order. The reward test reads the private adItems list to check which
 * adapter each entry became.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.appsflyer.AppHub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import adcore.AdEntry;
import adcore.AdEntryListener;
import app.ads.callbacks.SpinManager;
import app.reward.RewardVideoManager;
import app.rewardads.FenreriaRewardAd;
import util2.PrefsUtil;

/**
 * The reward and interstitial waterfalls over their network adapters. Their config's type names are hidden, all
 * "": every reward entry is a Fenreria adapter and every interstitial entry an OkSpin one. On a plain Application
 * and fresh prefs (see OkSpinAdsTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void start() {
        // the managers' inits as the start makes them, with ids, on fresh prefs; the Activity after them
        AppHub.init(application);
        // The prefs are cleared after AppHub.init, so anything it stored is wiped before the ad
        // managers start.
        SharedPreferences prefs = ReflectionHelpers.getStaticField(PrefsUtil.class, "sharedPrefs");
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
        SpinManager.getInstance().init(application, "game");
        SpinManager.getInstance().setPlacementId("wheel");
        app.ads3.AdManager.getInstance().init(application, "key", "secret", "fenreria-unit");
        RewardVideoManager.getInstance().init(application, "rx-app", "rx-unit");
        // Idling lets each manager's posted init work finish before the Activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void interstitialWaterfallShowsItsFirstReadyNetworkAndReportsShownAndClosed() throws Exception {
        InterstitialAdManager waterfall = InterstitialAdManager.getInstance();
        List<String> events = new ArrayList<>();
        // Only onAdShown and onAdCompleted add the unit id, while a click adds a bare entry, so
        // the exact list below also proves that no click was reported.
        waterfall.setListener(new AdEntryListener() {
            @Override
            public void onAdShown(AdEntry entry) {
                events.add("shown " + entry.getAdUnitId());
            }

            @Override
            public void onAdClicked(AdEntry entry) {
                events.add("clicked");
            }

            @Override
            public void onAdCompleted(AdEntry entry) {
                events.add("closed " + entry.getAdUnitId());
            }
        });
        // One config entry yields one adapter; isReady then asks about the placement level.
        waterfall.loadFromJson(new JSONArray().put(new JSONObject().put("", "")));
        assertTrue(waterfall.isReady("level"));

        waterfall.show(activity, "level");
        shadowOf(Looper.getMainLooper()).idle();
        // The expected list fixes the order, shown before closed, and shows that the entry's unit
        // id is reported as the placement name.
        assertEquals("[shown level, closed level]", events.toString());
    }

    @Test
    public void rewardWaterfallHasOnlyFenreriaAndNoNetworkLoadsOffline() throws Exception {
        AdManager waterfall = AdManager.getInstance();
        // Two config entries build two adapters, which are checked below to be of the same reward
        // class.
        waterfall.loadFromJson(new JSONArray().put(new JSONObject().put("", "")).put(new JSONObject().put("", "")));
        shadowOf(Looper.getMainLooper()).idle();
        // adItems is private, so ReflectionHelpers reads the adapters the config built.
        List<?> items = ReflectionHelpers.getField(waterfall, "adItems");
        assertEquals(2, items.size());
        assertTrue(items.get(0) instanceof FenreriaRewardAd && items.get(1) instanceof FenreriaRewardAd);
        // getSystemService("") gives no ConnectivityManager: Fenreria and RX never load, so nothing is ready
        assertFalse(waterfall.isReady("level"));
        // RewardVideoManager also has nothing to offer, so checkAndLoad answers false.
        assertFalse(RewardVideoManager.getInstance().checkAndLoad());
    }
}
