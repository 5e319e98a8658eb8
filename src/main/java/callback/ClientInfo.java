/*
 * Builds the client's part of the handshake: a JSON object whose sys member gives the platform as
 * "android" and the build's version name.
 */
package callback;

import com.android.game.GameBuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client's part of the game-server handshake.
 */
public final class ClientInfo {
    private ClientInfo() {
    }

    public static Object build() throws JSONException {
        JSONObject sys = new JSONObject().put("type", "android").put("version", GameBuildConfig.VERSION_NAME);
        return new JSONObject().put("sys", sys);
    }
}
