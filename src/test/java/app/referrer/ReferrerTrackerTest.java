/*
 * Drives the ReferrerTracker singleton through the InstallReferrerClient class, whose referrer a
 * test sets statically. The referrer is delivered to the tracker's callback, logged, and saved for
 * loadReferrer. A dropped connection is reopened once. Static flags are reset before each test and
 * the client and callback are cleared after, since the tracker outlives tests.
 */
package app.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The install referrer through the Install Referrer stand-in, which answers what a test sets. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReferrerTracker tracker = ReferrerTracker.getInstance();

    @Before
    public void notYetHandled() {
        // installHandled is reset so connect handles the referrer again, and retryCount is reset
        // so the retry count starts at 0.
        ReflectionHelpers.setStaticField(ReferrerTracker.class, "installHandled", false);
        ReflectionHelpers.setStaticField(ReferrerTracker.class, "retryCount", 0);
    }

    @After
    public void noReferrer() {
        InstallReferrerClient.setReferrer("", 0, 0);
        tracker.setCallback(null);
    }

    @Test
    public void referrerIsReceivedReportedAndSaved() {
        String referrer = "utm_source=news&utm_medium=mail";
        // The two timestamps are seconds 60 apart. The assertions here check only the referrer
        // text.
        InstallReferrerClient.setReferrer(referrer, 1700000000L, 1700000060L);
        List<String> received = new ArrayList<>();
        tracker.setCallback(received::add);
        b.calls.clear();
        tracker.connect(app);
        // The referrer reaches the callback only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(referrer), received);
        // its query parameters' names are hidden (""): the event carries none
        assertEquals(Arrays.asList(Arrays.asList("a", "", new HashMap<>())), b.calls);
        // loadReferrer returns the referrer the tracker saved while handling it.
        assertEquals(referrer, tracker.loadReferrer());
    }

    @Test
    public void aLostConnectionIsOpenedAgain() {
        int connections = InstallReferrerClient.connections;
        tracker.connect(app);
        shadowOf(Looper.getMainLooper()).idle();
        InstallReferrerClient.disconnect();
        // Two more connections: the first connect plus one reconnect after the disconnect, which
        // also raises retryCount to 1.
        assertEquals(connections + 2, InstallReferrerClient.connections);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getStaticField(ReferrerTracker.class, "retryCount"));
    }
}
