/*
 * Builds the app's real Application lazily so that static state can be reset first. It then checks
 * what the start left behind: the config tags, one more install-referrer connection, the two login
 * events queued in the reporting SDK, the report listener and the toasts shown.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.analytics.AnalyticsLogListener;
import app.analytics.ReportManager;
import app.config.ConfigManager;
import app.events2.SdkFacade;

import com.android.game.GameApplication;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.Defaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import params.EventParams;
import session.SessionTracker;

/**
 * The start as a device runs it: the manifest's Application, created here once the reporting SDK's statics
 * are reset. AppStartup's package check fails (the install config's ad is hidden, so "") and posts
 * System.exit(1) after 5 s: the looper is not idled.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartupTest {

    @Test
    public void startLoadsConfigConnectsTheReferrerAndReportsLogin() {
        // Both statics are cleared before the Application exists. With sdk null, the SDK read
        // below is the one this start created, so its queue holds only this start's events.
        ReflectionHelpers.setStaticField(SessionTracker.class, "started", false);
        ReflectionHelpers.setStaticField(SdkFacade.class, "sdk", null);
        // Counted before the start, so the check below sees exactly one new connection.
        int connections = InstallReferrerClient.connections;

        // Under LazyApplication, this first call creates GameApplication and runs its start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);

        // assertSame means the config returns the very default tags object, not an equal copy.
        assertSame(Defaults.DEFAULT_TAGS, ConfigManager.getInstance().getTags());
        assertEquals(connections + 1, InstallReferrerClient.connections);
        // Reads the SDK's pending events through private fields: sdk, then its queue, then
        // pendingEvents.
        List<?> events = ReflectionHelpers.getField(ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(SdkFacade.class, "sdk"), "queue"), "pendingEvents");
        List<String> queued = new ArrayList<>();
        for (Object event : events) {
            queued.add(((EventParams) ReflectionHelpers.callInstanceMethod(event, "getParams")).toJson().toString());
        }
        // the two login events: their names and keys are hidden, so the name, time and flag share one "" key
        String login = "{\"event\":\"\",\"params\":{\"\":{\"\":true}}}";
        assertEquals(Arrays.asList(login, login), queued);
        assertTrue(ReflectionHelpers.getField(ReportManager.getInstance(), "listener") instanceof AnalyticsLogListener);
        // the package check ("" + package + "" + the hidden ad), then the environment check (a hidden text)
        assertTrue(ShadowToast.showedToast("com.android.game"));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
