/*
 * Checks DeviceInfo and AppInfo against Robolectric's application context: identity values,
 * network facts read from a shadowed ConnectivityManager, and version and package details. Before
 * each test, PrefsUtil's cached prefs are cleared so that they are read again from this context.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import util2.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class AppFactsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** PrefsUtil keeps the prefs of the first app it serves; these tests read this app's (a started game writes ""). */
    @Before
    public void ownPrefs() throws Exception {
        // Reflection reaches the private static field; setting it with a null target clears it for
        // the whole class.
        Field prefs = PrefsUtil.class.getDeclaredField("sharedPrefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @Test
    public void deviceIdentity() {
        // The start's event SDK keeps a time (a long) under the same hidden key (""): make it text again
        util2.PrefsUtil.setString(context, "", "");
        String utdid = DeviceInfo.getUtdid();
        assertNotNull(utdid);
        // Asked twice, the id comes back unchanged.
        assertEquals(utdid, DeviceInfo.getUtdid());
        // Robolectric reports "robolectric" as the device model.
        assertEquals("robolectric", DeviceInfo.getDeviceModel());
        // The settings name, digest and fallback strings are hidden (""): no Android ID, and the "hash" is the raw bytes in hex
        assertEquals("", DeviceInfo.getAndroidIdRaw());
        // Worked example: "abc" is the bytes 0x61, 0x62, 0x63, which gives "616263".
        assertEquals("616263", DeviceInfo.hashString("abc"));
        assertEquals("", DeviceInfo.getUniqueSuffix());
        // Two hex digits pass; "g" is not a hex digit and fails.
        assertTrue(DeviceInfo.isShortHexByte("a9"));
        assertFalse(DeviceInfo.isShortHexByte("g"));
    }

    @Test
    public void networkFacts() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi NetworkInfo. Its type name is set through the field mTypeName, which
        // getTypeName returns.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(manager).setActiveNetworkInfo(wifi);
        assertEquals("WIFI", DeviceInfo.getNetworkName(context));
        // With no active network, the name falls back to the empty string.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("", DeviceInfo.getNetworkName(context));
        // The connectivity service's name is hidden (""), so these find no service
        assertEquals(-1, DeviceInfo.getNetworkType(context));
        assertFalse(DeviceInfo.isNetworkConnected(context));
    }

    @Test
    public void appVersionDebuggableAndPackageOrChannel() {
        assertEquals("1.0.151", AppInfo.getVersionName(context));
        assertEquals(1, AppInfo.getVersionCode(context));
        assertFalse(AppInfo.isDebuggable(context));
        // GameBuildConfig has no flavor, so it is not a channel build: the package name
        assertEquals("com.android.game", AppInfo.getPackageNameOrChannel(context));
    }
}
