/*
 * Tests the ads3 AdManager's interactive view. The manager adds the view to the content view of
 * the Activity it is given, positions it by x and y, sizes it through its layout params, and
 * reports to a listener once the main looper runs. The overlay container is reused across calls:
 * hiding makes it GONE, and showing from another Activity moves it into that Activity's content,
 * while the listener reports the new Activity, unit and rect.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.game.GameActivity;
import com.fenreria.sdk.interactive.InteractiveAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Fenreria manager's interactive view over the Activity (its rewarded video: see WaterfallTest). */
@RunWith(RobolectricTestRunner.class)
public class FenreriaAdsTest {
    private final AdManager fenreria = AdManager.getInstance();

    @Before
    public void init() {
        // Idling after init lets any work it posted finish before a test shows anything.
        fenreria.init(RuntimeEnvironment.getApplication(), "key", "secret", "rewarded-unit");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interactiveViewShownAtARectOverTheActivityAndHidden() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        fenreria.setCurrentActivity(activity);
        String[] loaded = new String[1];
        fenreria.setInteractiveListener((act, unit, ok, w, h, x, y) -> loaded[0] = unit + " " + ok + " " + w + "x" + h + "@" + x + "," + y);

        // The view is in place as soon as showInteractive returns and only the listener waits for
        // the looper, so the rect is checked first and the callback after idling.
        fenreria.showInteractive(activity, "banner", 300, 200, 5, 6, false);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is the last child of the content view, added after the Activity's own views.
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        InteractiveAdView view = (InteractiveAdView) overlay.getChildAt(0);
        assertEquals(5f, view.getX(), 0f);
        assertEquals(6f, view.getY(), 0f);
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("banner true 300x200@5,6", loaded[0]);
        assertTrue(fenreria.isInteractiveVisible("banner"));

        fenreria.hideInteractive("banner");
        // hideInteractive sets the overlay GONE but keeps it attached to the content view.
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(fenreria.isInteractiveVisible("banner"));
    }

    @Test
    public void interactiveShownAgainFromANewActivityMovesThereAndReportsTheNewUnitAndRect() {
        Activity first = Robolectric.buildActivity(GameActivity.class).setup().get();
        Object[] loaded = new Object[2];
        fenreria.setInteractiveListener((act, unit, ok, w, h, x, y) -> {
            loaded[0] = act;
            loaded[1] = unit + " " + ok + " " + w + "x" + h + "@" + x + "," + y;
        });
        fenreria.showInteractive(first, "banner", 300, 200, 5, 6, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = first.findViewById(android.R.id.content);
        // The overlay from the first Activity is kept so the check below can prove that this same
        // object moved.
        View overlay = content.getChildAt(content.getChildCount() - 1);

        Activity second = Robolectric.buildActivity(GameActivity.class).setup().get();
        fenreria.showInteractive(second, "native", 320, 50, 1, 2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second.findViewById(android.R.id.content), overlay.getParent());
        // The listener receives the Activity passed to the latest showInteractive call, together
        // with the new unit and rect.
        assertSame(second, loaded[0]);
        assertEquals("native true 320x50@1,2", loaded[1]);
    }
}
