/*
 * Exercises SpinManager through the AdFacade singleton. Setup clears the static prefs, initialises
 * SpinManager, registers the facade's listeners and binds a fresh Activity, in that order, so
 * listeners exist before loads report and an Activity exists before icons are placed. The icon
 * test loads through showAd, places the icon with showInterstitial at a rect and removes it with
 * setAdUnit. The offer-wall test queues an order on OkSpin and lets the wall's close report it as
 * a JSON array to a PurchaseEvent listener. It then shows that an order passed to hideAd is not
 * reported again.
 */
package app.ads.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.spin.ok.gp.OkSpin;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.ads2.AdFacade;
import tracking.PurchaseEvent;
import util2.PrefsUtil;

/** OkSpin through the app's AdFacade: icons over the Activity, the spin entry and its offer-wall rewards.
 * On a plain Application and Activity with fresh prefs (their store outlives Robolectric's app): the app's start and
 * its Activity's store longs under the hidden prefs key "" that IdentityStore.getUserId (called by init, and by
 * SpinManager's setUid) reads as a string: the hidden keys collide, and the call throws there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkSpinAdsTest {
    /**
     * The same singleton instance serves every test in the class; only the prefs and the Activity
     * are renewed for each test.
     */
    private final AdFacade ads = AdFacade.getInstance();
    private Activity activity;

    @Before
    public void start() {
        SharedPreferences prefs = ReflectionHelpers.getStaticField(PrefsUtil.class, "sharedPrefs");
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
        SpinManager.getInstance().init(RuntimeEnvironment.getApplication(), "game");
        ads.addListeners();
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpinManager.getInstance().setActivity(activity);
    }

    @Test
    public void iconLoadedShownAtARectAndRemoved() {
        assertFalse(ads.isReady("icon"));
        ads.showAd("icon");
        shadowOf(Looper.getMainLooper()).idle();
        // showAd on an icon only loads it, and readiness flips once the looper has run the load's
        // callback.
        assertTrue(ads.isReady("icon"));

        // Given a rect, showInterstitial places the icon view over the Activity at x 10 and y 20,
        // with a layout size of 100 by 80.
        ads.showInterstitial(activity, "icon", 100, 80, 10, 20);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        View icon = overlay.getChildAt(0);
        assertEquals(10f, icon.getX(), 0f);
        assertEquals(20f, icon.getY(), 0f);
        assertEquals(100, icon.getLayoutParams().width);
        assertEquals(80, icon.getLayoutParams().height);
        assertTrue(SpinManager.getInstance().isIconVisible("icon"));

        // setAdUnit with the icon's name detaches the icon view: a null parent shows it was
        // removed, not just hidden.
        ads.setAdUnit("icon");
        assertNull(icon.getParent());
        assertFalse(SpinManager.getInstance().isIconVisible("icon"));
    }

    @Test
    public void offerWallCloseReportsItsRewardOrdersUntilPaidOut() throws Exception {
        String[] reported = new String[1];
        // The anonymous PurchaseEvent writes the payload into a one-element array so the test can
        // read it after the looper runs.
        ads.setListener(new PurchaseEvent() {
            @Override
            public void onPurchase(String payload) {
                reported[0] = payload;
            }
        });
        // The order is queued on OkSpin before the wall is shown, so that closing the wall has an
        // order to report.
        OkSpin.addGSpaceOrder("order-1", "gems");
        ads.showRewardedAd(activity, "wall");
        shadowOf(Looper.getMainLooper()).idle();
        // reward id and order id are put under hidden keys, both "": the order id, put last, stays
        JSONArray orders = new JSONArray(reported[0]);
        assertEquals(1, orders.length());
        assertEquals("order-1", orders.getJSONObject(0).getString(""));

        // hideAd with the order id settles that order; the null reset and the later assertNull
        // check that a second close of the wall reports nothing.
        ads.hideAd("order-1");
        shadowOf(Looper.getMainLooper()).idle();
        reported[0] = null;
        ads.showRewardedAd(activity, "wall");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reported[0]);
    }
}
