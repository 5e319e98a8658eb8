/*
 * Models a cache configuration payload: a wrapper holding one CacheConfig, which in turn holds a
 * list of CacheEntry items that are compared by key. CacheConfig.merge folds a newer config, and
 * optionally a raw JSON settings object, into the current one. It uses sentinel defaults to tell
 * unset fields from real values. CacheEntry checks its validity against the heartbeat manager's
 * elapsed time.
 */
package response;

import android.text.TextUtils;

import annotations2.NameAlias;

import decoder.StringDecoder;

import app.monitor.HeartbeatManager;
import app.protocol.GenericPayload;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheResponse extends GenericPayload<CacheResponse.CacheWrapper> {

    public static class CacheWrapper {
        @NameAlias("")
        public CacheConfig config;
    }

    public static class CacheConfig {
        @NameAlias("")
        public boolean enabled;

        @NameAlias("")
        public List<CacheEntry> entries;

        /**
         * A negative timeout means unset, and merge only copies timeouts of zero or more.
         */
        @NameAlias("")
        public float timeout = -1.0f;

        @NameAlias("")
        public String policy;

        /**
         * Integer.MIN_VALUE marks an unset size, so merge skips it.
         */
        @NameAlias("")
        public int maxSize = Integer.MIN_VALUE;

        @NameAlias("")
        public float ratio = 0.0f;

        /**
         * Each field is copied only when the new value differs from its sentinel; for example, a
         * new ratio of 0.0 keeps the old ratio, while 0.5 replaces it.
         */
        public void merge(CacheConfig newConfig, JSONObject newSettings) {
            if (newConfig.entries != null) {
                this.entries = newConfig.entries;
            }
            if (newConfig.maxSize != Integer.MIN_VALUE) {
                this.maxSize = newConfig.maxSize;
            }
            if (newConfig.ratio != 0.0f) {
                this.ratio = newConfig.ratio;
            }
            if (newSettings != null) {
                try {
                    // A missing or non-boolean value throws JSONException, which is printed and
                    // leaves enabled unchanged.
                    boolean b = newSettings.getBoolean(StringDecoder.decode(new byte[]{}, ""));
                    if (b != this.enabled) {
                        this.enabled = b;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!this.enabled && newConfig.enabled != this.enabled) {
                this.enabled = newConfig.enabled;
            }
            if (newConfig.timeout >= 0.0f) {
                this.timeout = newConfig.timeout;
            }
        }
    }

    public static class CacheEntry {
        @NameAlias("")
        public String key;

        @NameAlias("")
        public String value;

        @NameAlias("")
        public int ttl;

        @NameAlias("")
        public int version;

        @NameAlias("")
        public String etag;

        public boolean isValid() {
            // Zero means the entry never expires; otherwise the value is in seconds
            if (ttl == 0) {
                return true;
            }
            // Widening to long before multiplying avoids int overflow; with a ttl of 30, the entry
            // stays valid while the elapsed time is below 30000.
            return ttl * 1000L > HeartbeatManager.getInstance().getElapsedTime();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || CacheEntry.class != obj.getClass()) {
                return false;
            }
            // Two entries are equal when their keys match, including when both keys are null,
            // which agrees with hashCode hashing only the key.
            if (TextUtils.equals(((CacheEntry) obj).key, key)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }
    }
}
