/*
 * Checks that showing a loaded InterstitialAdWrapper in a GameActivity reports one event through
 * com.appsflyer.b and a revenue Bundle through FirebaseAnalytics. Both classes record their calls
 * in static lists that the test reads.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.android.game.GameActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {

    @Test
    public void maxEventReportedWithItsNormalisedNetwork() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        InterstitialAdWrapper interstitial = new InterstitialAdWrapper("inter-unit", activity);
        interstitial.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Both recorders are static and still hold calls from setup and the load, so they are
        // cleared just before showAd; otherwise the index-0 lookup below could pick up an earlier
        // call.
        com.appsflyer.b.calls.clear();
        FirebaseAnalytics.calls.clear();
        interstitial.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        // the MAX network "stand-in" is none of the hidden network names (all ""), so it is reported as it is;
        // the event name (format, separator, action) is hidden too
        assertTrue(com.appsflyer.b.calls.contains(Arrays.asList("a", "", "stand-in")));
        // its revenue reaches the app's ad-revenue tracker, which logs it as an event (its keys hidden: one "" value)
        Bundle revenue = (Bundle) FirebaseAnalytics.calls.get(0).get(1);
        // Index 1 of the first recorded analytics call is its parameter Bundle, and a size of 1
        // means only the revenue value was put into it.
        assertEquals(1, revenue.size());
    }
}
