// Stand-in for the sign-in SDK's login button: a Button whose click asks its click listener for the login manager and logs in.
package ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
        setOnClickListener(getNewLoginClickListener());
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(getNewLoginClickListener());
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(getNewLoginClickListener());
    }

    protected LoginClickListener getNewLoginClickListener() {
        return new LoginClickListener();
    }

    public DefaultAudience getDefaultAudience() {
        // Fixed, where the SDK's button returns whatever audience was set on it.
        return DefaultAudience.FRIENDS;
    }

    protected class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            LoginManager loginManager = getLoginManager();
            if (loginManager != null) {
                // Calls logIn with no activity or permissions, unlike the SDK's button.
                loginManager.logIn();
            }
        }

        protected LoginManager getLoginManager() {
            return LoginManager.getInstance();
        }
    }
}
