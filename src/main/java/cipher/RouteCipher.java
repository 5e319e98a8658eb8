/*
 * Holds the two route-to-key tables from the handshake and builds a fresh StringCipher from the
 * matching key on every call. setRoutes must run first: before it, or for a route missing from its
 * table, the failure, like any JSON lookup or cipher error, is rethrown as a PomeloException that
 * names the route.
 */
package cipher;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import codec.PacketCodec;

import org.json.JSONObject;

import util.StringCipher;

/**
 * Per-route encryption that the handshake turns on: each route's key, from the server's encrypt and
 * decrypt route lists, keys the app's {@link StringCipher}.
 */
public class RouteCipher {
    private JSONObject encryptRoutes;
    private JSONObject decryptRoutes;

    public void setRoutes(JSONObject encryptRoutes, JSONObject decryptRoutes) {
        this.encryptRoutes = encryptRoutes;
        this.decryptRoutes = decryptRoutes;
    }

    public byte[] encryptRoute(String route, String json) throws PomeloException {
        try {
            // The text is encoded as UTF-8 before encryption, and decryptRoute decodes the result
            // the same way.
            return new StringCipher(encryptRoutes.getString(route)).encrypt(PacketCodec.toBytes(json));
        } catch (Exception e) {
            throw new PomeloException("cannot encrypt " + route + ": " + e);
        }
    }

    public String decryptRoute(String route, byte[] body) throws PomeloException {
        try {
            return PacketCodec.toText(new StringCipher(decryptRoutes.getString(route)).decrypt(body));
        } catch (Exception e) {
            throw new PomeloException("cannot decrypt " + route + ": " + e);
        }
    }
}
