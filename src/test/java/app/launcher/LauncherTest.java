package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.attribution.AttributionManager;
import app.billing.AppState;
import app.events.Event;
import app.events.EventBus;
import app.events.EventListener;

import com.android.game.GameActivity;
import com.appsflyer.b;
import com.appsflyer.l_2;
import com.appsflyer.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The launcher's Activity lifecycle through AnalyticsFacade, and the update dialog over the current Activity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void activityCreatedResumedStoppedReachTheOldSdkBackEnd() {
        // Subscribed before the activity is built, so the resume and stop events are both
        // captured.
        List<Event> published = new ArrayList<>();
        EventBus.getInstance().subscribe((event, data) -> published.add(event), Event.EVENT_FOREGROUND);
        EventBus.getInstance().subscribe((event, data) -> published.add(event), Event.EVENT_BACKGROUND);
        b.calls.clear();
        m_2.calls.clear();
        l_2.calls.clear();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        // Pause then stop moves the app to the background, which is what publishes
        // EVENT_BACKGROUND.
        controller.pause().stop();

        assertFalse(AnalyticsFacade.getInstance().isNewSdk());
        // created: AttributionManager starts billing with itself as the listener and takes the session's events
        assertSame(activity, AppState.activity);
        assertSame(AttributionManager.getInstance(), AppState.listener);
        // listeners is private, so reflection reads it to find AttributionManager under
        // Event.STATE.
        Map<Event, List<EventListener>> listeners = ReflectionHelpers.getField(EventBus.getInstance(), "listeners");
        assertTrue(listeners.get(Event.STATE).contains(AttributionManager.getInstance()));
        // resumed, then stopped
        assertEquals(Arrays.asList(Event.EVENT_FOREGROUND, Event.EVENT_BACKGROUND), published);
        assertInOrder(b.calls, Arrays.asList("b", activity), Arrays.asList("a", activity));
        assertInOrder(m_2.calls, Arrays.asList("g"), Arrays.asList("f"));
        assertInOrder(l_2.calls, Arrays.asList("d", activity), Arrays.asList("c", activity));
    }

    /**
     * indexOf finds the first match. A missing first entry gives -1, and a missing later entry
     * gives -1 too, which can't exceed a found index, so both cases fail, with the call list as
     * the message.
     */
    private static void assertInOrder(List<?> calls, Object first, Object then) {
        assertTrue(calls.toString(), calls.indexOf(first) >= 0 && calls.indexOf(first) < calls.indexOf(then));
    }

    @Test
    public void updateDialogOpensTheStoreAndANonForcedCancelIsFinal() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Non-forced dialog for the package "com.other.game". The activity built just above is the
        // one it is shown over.
        AnalyticsFacade.getInstance().showUpdateDialog("new version", false, "com.other.game", "");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("new version", shadowOf(dialog).getMessage());
        // its button labels are hidden (""), so the buttons are not shown; the positive one still opens the store
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click, once the looper has run, started a view intent for the store page of the
        // given package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.other.game"));

        AnalyticsFacade.getInstance().showUpdateDialog("new version", false, "com.other.game", "");
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, second);
        second.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        AnalyticsFacade.getInstance().showUpdateDialog("newer version", false, "com.other.game", "");
        // After the cancel, the third request opens no new dialog: the latest dialog is still the
        // cancelled one, and it is not showing.
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(second.isShowing());
    }
}
