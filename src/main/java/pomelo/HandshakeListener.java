/*
 * Callback receiving the client and reply JSON after a successful handshake.
 */
package pomelo;

import org.json.JSONObject;

public interface HandshakeListener {
    void onHandshake(PomeloClient client, JSONObject handshake);
}
