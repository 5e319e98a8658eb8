/*
 * A plain nested model of the session answer. Its Credentials reuses CacheResponse.CacheConfig,
 * and the inherited merge does all of the work of load.
 */
package jsonmodel;

import org.json.JSONObject;

import response.CacheResponse;
import response.DetailsResponse;

/** The login session the game server answers: credentials, ids, expiry and the remote settings. */
public class SessionModel {
    public Session session;

    public static class Session {
        public Credentials credentials;
        public String id;
        public Object attributes;
        public long expiry;
        public Options options;
        public DetailsResponse.Content extra;
    }

    /** The reporting switch from the server: the cache config's fields and merge, with the user's name. */
    public static class Credentials extends CacheResponse.CacheConfig {
        public String userName;

        /**
         * Both arguments go to the inherited merge unchanged; what merge does with them is defined
         * by CacheConfig.
         */
        public void load(Credentials update, JSONObject settings) {
            merge(update, settings);
        }
    }

    public static class Options {
    }
}
