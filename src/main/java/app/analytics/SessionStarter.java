/*
 * Singleton that opens the game-server session through SessionManager, using an address taken from
 * the build config unless setAddress replaced it.
 */
package app.analytics;

import android.text.TextUtils;
import android.util.Log;

import app.session.SessionManager;

import com.android.game.GameBuildConfig;

/** Starts the game-server session when the game asks: connects to the game server's WebSocket address. */
public class SessionStarter {
    private static final SessionStarter instance = new SessionStarter();

    /** ws:// or wss:// address: the build's SERVER_HOST (scheme, host, port) and SERVER_PATH unless set. */
    private String address = GameBuildConfig.SERVER_HOST + GameBuildConfig.SERVER_PATH;

    private SessionStarter() {
    }

    public static SessionStarter getInstance() {
        return instance;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A null or empty address logs a warning and returns without connecting; setAddress must be
     * called before start to take effect.
     */
    public void start() {
        if (TextUtils.isEmpty(address)) {
            Log.w("SessionStarter", "no game-server address set");
            return;
        }
        SessionManager.getInstance().connect(address);
    }
}
