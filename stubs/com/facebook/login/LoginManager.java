// Stand-in for the sign-in SDK's login manager: it keeps the login settings; sign-in answers not signed in.
package com.facebook.login;

import android.net.Uri;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior;
    private Uri deviceRedirectUri;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void setDeviceRedirectUri(Uri deviceRedirectUri) {
        this.deviceRedirectUri = deviceRedirectUri;
    }

    /** Sign-in answers not signed in. */
    public boolean logIn() {
        return false;
    }
}
