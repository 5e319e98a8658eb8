/*
 * Tests the caps that gate ad placements. RewardAdUnit keeps its session count in the PrefsUtil
 * store, so a new instance with the same name and id sees it, while its impression count lives
 * only in the instance. FrequencyCapper combines a time window and an impression limit under a
 * name. AdFacade.sendEvents feeds the PlacementManager config. The before hook clears the prefs
 * and forces SpinManager's private _inited flag to false, and the after hook writes the saved
 * value back, so these tests neither inherit that state nor leak it.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

import adunits.RewardAdUnit;
import app.ads.callbacks.SpinManager;
import app.ads.internal.FrequencyCapper;
import util2.PrefsUtil;

/** The placement engine's caps: per unit (sessions kept across restarts, impressions in memory) and AdFacade's caps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlacementCapsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private boolean inited;

    /**
     * The saved settings and the OkSpin manager outlive Robolectric's app: start from fresh settings and an OkSpin
     * that no earlier test has initialised (initialised, its show reads the user id under the hidden key "", where
     * the caps keep a number).
     */
    @Before
    public void freshState() {
        SharedPreferences prefs = ReflectionHelpers.getStaticField(PrefsUtil.class, "sharedPrefs");
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
        // The current flag is saved before it is overwritten, so restoreOkSpin can put the exact
        // value back.
        inited = ReflectionHelpers.getField(SpinManager.getInstance(), "_inited");
        ReflectionHelpers.setField(SpinManager.getInstance(), "_inited", false);
    }

    /** An OkSpin that was initialised stays so for the tests after these (its SDK is initialised once). */
    @After
    public void restoreOkSpin() {
        ReflectionHelpers.setField(SpinManager.getInstance(), "_inited", inited);
    }

    @Test
    public void unitCapsCountSessionsAcrossRestartsAndImpressionsUntilCleared() {
        RewardAdUnit unit = new RewardAdUnit(context, "icon", "unit-1");
        unit.setSessionLimit(3);
        unit.setImpressionLimit(2);
        // Each reportShow counts one session and one impression. With limits of 3 and 2, one show
        // leaves the unit uncapped but one below the impression limit, which isNearLimit reports;
        // the second show reaches 2 and caps it.
        unit.reportShow(null, 100, 80, 0, 0);
        assertFalse(unit.isCapped());
        assertTrue(unit.isNearLimit());
        unit.reportShow(null, 100, 80, 0, 0);
        assertTrue(unit.isCapped());
        // resetImpressions clears only the in-memory count; the session count of 2 stays below its
        // limit of 3, so the unit is uncapped again.
        unit.resetImpressions();
        assertFalse(unit.isCapped());

        // A new instance with the same context, name and id reads the stored session count of 2,
        // so a session limit of 2 caps it at once.
        RewardAdUnit restarted = new RewardAdUnit(context, "icon", "unit-1");
        restarted.setSessionLimit(2);
        assertEquals(2, restarted.getSessionCount());
        assertTrue(restarted.isCapped());
        // reset clears the stored count too, as a third fresh instance reading 0 shows.
        restarted.reset();
        assertEquals(0, new RewardAdUnit(context, "icon", "unit-1").getSessionCount());
    }

    @Test
    public void frequencyCapperHoldsItsCountAndTimeWindow() {
        FrequencyCapper cap = new FrequencyCapper(context, "inter");
        // With a 60-second window, one recorded impression blocks further shows while the window
        // lasts.
        cap.setTimeWindow(60);
        assertTrue(cap.canShow());
        cap.recordImpression();
        assertFalse(cap.canShow());

        // A second capper under the same name sees the impression the first one recorded, so a
        // limit of 1 blocks it until reset clears that record.
        FrequencyCapper counted = new FrequencyCapper(context, "inter");
        counted.setImpressionLimit(1);
        assertFalse(counted.canShow());
        counted.reset();
        assertTrue(counted.canShow());
    }

    @Test
    public void placementConfigStopsAtItsHiddenKeys() throws Exception {
        // name, caps and item list are all read under hidden keys, all "": a list there is no name (String)
        JSONObject item = new JSONObject().put("", "");
        // sendEvents hands this config to the placement engine, which finds an array where it
        // reads a name and keeps no placement.
        AdFacade.getInstance().sendEvents(new JSONArray().put(new JSONObject().put("", new JSONArray().put(item))));
        Field placements = PlacementManager.class.getDeclaredField("placements");
        placements.setAccessible(true);
        // placements is private, so reflection reads it; an empty list means the malformed item
        // was dropped without throwing.
        assertEquals(0, ((List<?>) placements.get(PlacementManager.getInstance())).size());
    }
}
