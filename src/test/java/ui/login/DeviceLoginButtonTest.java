/*
 * Builds a DeviceLoginButton from an empty attribute set inside a started GameActivity. It checks
 * that the redirect URI starts null and returns what was set, and that a click is reported as
 * handled.
 */
package ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.android.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceLoginButtonTest {

    @Test
    public void inflatesInAnActivityAndKeepsItsRedirectUri() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // An empty attribute set means every styled attribute takes its default.
        DeviceLoginButton button = new DeviceLoginButton(activity, Robolectric.buildAttributeSet().build());
        activity.getRoot().addView(button);
        assertNull(button.getDeviceRedirectUri());
        Uri uri = Uri.parse("https://example.com/redirect");
        button.setDeviceRedirectUri(uri);
        assertEquals(uri, button.getDeviceRedirectUri());
        // performClick returns true only when an OnClickListener is attached, so the button must
        // install one itself.
        assertTrue(button.performClick());
    }
}
