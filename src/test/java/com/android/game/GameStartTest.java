/*
 * Boots the app under Robolectric and checks two start-up paths. The first test confirms that the
 * one Application instance is what every app-wide holder returns. It then drives a GameActivity
 * through setup, then pause and stop, reading AppHub's resumed activity and foreground flag on
 * each side. The second test checks that the activity's root view sits first in the content frame
 * with a full-width loading overlay above it. It then shows that a single hide call clears the
 * overlay once the main looper has run.
 */
package com.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.ApplicationHolder;
import com.appsflyer.AppHub;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.LoadingOverlay;
import util2.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startsTheAppAsADeviceWould() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        assertSame(app, AppHub.getApplication());
        assertSame(app, ApplicationHolder.getContext());
        assertSame(app, AppHolder.getApplication());

        // setup() runs create, start, post-create, resume and visible in order, so the
        // resumed-activity and foreground checks below see a fully started activity.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(activity.getRoot(), content.getChildAt(0));
        assertTrue(activity.getRoot() instanceof FrameLayout);
        assertSame(activity, AppHub.getResumedActivity());
        assertTrue(AppHub.isForeground());
        controller.pause().stop();
        assertFalse(AppHub.isForeground());
    }

    @Test
    public void loadingOverlayCoversTheGameUntilHidden() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Two children: the root at index 0 and the overlay at index 1, stretched to the frame's
        // full width.
        assertEquals(2, content.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(1).getLayoutParams().width);

        // a second container shown before the hide leaves no overlay behind in the first
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();
        ViewGroup secondContent = second.findViewById(android.R.id.content);
        LoadingOverlay.getInstance().hide();
        // The checks below show the overlay is still there until main-looper time passes, so 600
        // ms are idled before the child counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, content.getChildCount());
        assertSame(activity.getRoot(), content.getChildAt(0));
        assertEquals(1, secondContent.getChildCount());
    }
}
