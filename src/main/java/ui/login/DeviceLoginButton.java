package ui.login;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.login.DeviceLoginManager;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;

import crashguard.CrashGuard;

public class DeviceLoginButton extends LoginButton {
    private Uri deviceRedirectUri;

    /**
     * Create the LoginButton by inflating from XML
     *
     * @param context The Context for this view
     * @param attrs   The attributes defined for this view in XML.
     */
    public DeviceLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Create the LoginButton by inflating from XML and applying a style.
     *
     * @param context  The Context for this view
     * @param attrs    The attributes defined for this view in XML.
     * @param defStyle The style to apply to this view.
     */
    public DeviceLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DeviceLoginButton(Context context) {
        super(context);
    }

    @Override
    protected LoginClickListener getNewLoginClickListener() {
        return new DeviceLoginButton.DeviceLoginClickListener();
    }

    /**
     * Sets the URI to use for redirects.
     *
     * @param redirectUri the URI
     */
    public void setDeviceRedirectUri(Uri redirectUri) {
        deviceRedirectUri = redirectUri;
    }

    public Uri getDeviceRedirectUri() {
        return deviceRedirectUri;
    }

    private class DeviceLoginClickListener extends LoginClickListener {

        @Override
        protected LoginManager getLoginManager() {
            if (CrashGuard.isObjectCrashing(this)) {
                return null;
            }

            try {
                DeviceLoginManager loginManager = DeviceLoginManager.getInstance();
                loginManager.setDefaultAudience(getDefaultAudience());
                loginManager.setLoginBehavior(LoginBehavior.DEVICE_AUTH);
                loginManager.setDeviceRedirectUri(getDeviceRedirectUri());
                return loginManager;
            } catch (Throwable th) {
                CrashGuard.handleThrowable(th, this);
                return null;
            }
        }

    }
}
