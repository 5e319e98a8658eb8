/*
 * Robolectric test of one house ad from config to teardown. It applies a config with a house
 * entry, shows its banner at a rectangle in a GameActivity and clicks it. It then opens and closes
 * the H5 page kept by the overlay AdManager, and finally shows the banner again in a second
 * activity. The banner listener's ad ids are collected to count its reports.
 */
package ads.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.game.GameActivity;
import com.android.game.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * House ads through the ad façade. Every type name is the hidden "": a click takes the first branch (open the url in
 * extra), and the manager holds the ad's H5 page as it does for the box type, whose branch the click never reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {
    private final com.appsflyer.ad.AdManager ads = com.appsflyer.ad.AdManager.getInstance();

    private static ViewGroup content(GameActivity activity) {
        // The activity's content frame, where the banner container and the H5 view are added as
        // children.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void houseAdShownAtItsRectClickedAndDismissedWithItsActivity() {
        List<String> reports = new ArrayList<>();
        // Each report adds its adId, so the list counts the listener's calls.
        ads.setBannerAdListener((type, adId) -> reports.add(adId));
        ads.applyHouseAdConfig("{\"house\":{\"type\":\"\",\"url\":\"https://example.com/box\",\"extra\":\"https://example.com/app\"}}");
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // After the id come x 10, y 20, width 160 and height 90, all checked on the banner view
        // below.
        ads.showBanner(activity, "house", 10, 20, 160, 90);

        // The container is the content frame's last child, the view added most recently.
        FrameLayout container = (FrameLayout) content(activity).getChildAt(content(activity).getChildCount() - 1);
        View banner = container.getChildAt(0);
        assertEquals(160, banner.getLayoutParams().width);
        assertEquals(90, banner.getLayoutParams().height);
        assertEquals(10f, banner.getX(), 0f);
        assertEquals(20f, banner.getY(), 0f);

        // The click must start a VIEW intent for the url given as extra; by then the listener has
        // been called twice with the id house.
        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/app"), opened.getData());
        assertEquals(Arrays.asList("house", "house"), reports);

        // the H5 page: shown over the game on its url, closed by its close button
        H5Overlay page = AdManager.getInstance().getTasks().get("house");
        // show adds the page's view straight to the content frame, as the next assertion checks.
        page.show();
        RewardView view = page.getWebView();
        assertSame(content(activity), view.getParent());
        // Child 1 of the view is the WebView, and child 0 is the bar whose first child is the
        // close button.
        assertEquals("https://example.com/box", shadowOf((android.webkit.WebView) view.getChildAt(1)).getLastLoadedUrl());
        ViewGroup bar = (ViewGroup) view.getChildAt(0);
        assertEquals(activity.getString(R.string.reward_close), ((android.widget.TextView) bar.getChildAt(0)).getText());
        // Clicking close takes the view off its parent.
        bar.getChildAt(0).performClick();
        assertNull(view.getParent());
        // once destroyed (as a dismissed overlay does), the page is handed out afresh
        page.destroy();
        // After destroy, getTasks hands out a new overlay with a web view of its own.
        H5Overlay next = AdManager.getInstance().getTasks().get("house");
        assertNotSame(page, next);
        assertNotNull(next.getWebView());

        // the game's activity finishing: the next show takes the banner down there and puts it up in the new one
        activity.finish();
        // A second game activity; the show into it must move the container out of the finished
        // one.
        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        ads.showBanner(again, "house", 10, 20, 160, 90);
        // The old container has no parent any more, and the new activity's last content child is a
        // FrameLayout.
        assertNull(container.getParent());
        assertTrue(content(again).getChildAt(content(again).getChildCount() - 1) instanceof FrameLayout);
    }
}
