/*
 * Drives the ads3 AdManager singleton through one Robolectric scenario: it clears the static
 * PrefsUtil store, initialises the manager on the application, binds an Activity, then places the
 * float slot at an explicit rect inside that Activity's content view. The float callback is the
 * only channel for the show result, so it is installed before showFloatAd is called. Hiding
 * collapses the overlay instead of removing it. Binding a second Activity moves that same overlay
 * object, which the final identity check proves.
 */
package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import util2.PrefsUtil;

/** The Baidu (dhcw) manager: its float icon at a rect over the Activity, and its interaction and reward ads.
 * On a plain Application and Activity with fresh prefs (their store outlives Robolectric's app): the app's start and
 * its Activity's store longs under the hidden prefs key "" that IdentityStore.getUserId (called by init, and by
 * SpinManager's setUid) reads as a string: the hidden keys collide, and the call throws there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduAdsTest {

    @Test
    public void floatIconShownAtARectHiddenAndMovedToANewActivityWhileInteractionAndRewardLoadsStopOffline() {
        // PrefsUtil keeps its SharedPreferences in a static field that survives between
        // Robolectric tests, so the test reads it reflectively and clears it; the field is null
        // when no earlier test touched it, hence the guard.
        SharedPreferences prefs = ReflectionHelpers.getStaticField(PrefsUtil.class, "sharedPrefs");
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
        AdManager baidu = AdManager.getInstance();
        baidu.init(RuntimeEnvironment.getApplication(), "media-user");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        baidu.setActivity(activity);
        // Idling the main looper runs any work that init and setActivity posted, so isInitialized
        // and the load flags are read only after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(baidu.isInitialized());
        // getSystemService("") gives no ConnectivityManager: offline, so neither ad loads and neither shows
        assertFalse(baidu.isInteractionLoaded());
        assertFalse(baidu.isRewardLoaded());

        String[] shown = new String[1];
        // The one-element array lets the lambda record the callback arguments; the expected string
        // packs slot, success, size and position as slot ok WxH@x,y.
        baidu.setFloatCallback((act, slot, ok, w, h, x, y) -> shown[0] = slot + " " + ok + " " + w + "x" + h + "@" + x + "," + y);
        baidu.showFloatAd(activity, "float", 120, 80, 10, 20);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is found as the last child of android.R.id.content, so the manager must
        // append it after the existing content.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        FrameLayout slot = (FrameLayout) overlay.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slot.getLayoutParams();
        assertEquals(120, lp.width);
        assertEquals(80, lp.height);
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals(1, slot.getChildCount());
        assertEquals("float true 120x80@10,20", shown[0]);
        assertTrue(baidu.isFloatViewShowing("float"));

        baidu.hideFloatAd("float");
        // Hiding sets the overlay GONE without detaching it, and the same overlay instance is
        // reused in the next step.
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(baidu.isFloatViewShowing("float"));

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        baidu.setActivity(next);
        baidu.showFloatAd(next, "float", 120, 80, 10, 20);
        // assertSame on the parent proves the overlay was reparented into the new Activity's
        // content view rather than rebuilt.
        assertSame(next.findViewById(android.R.id.content), overlay.getParent());
    }
}
