/*
 * Wrappers around org.json getters that return the caller's default when the key is absent or its
 * value cannot be read as the requested type. Each method checks has first, then calls the
 * throwing getter and maps any exception, including one from a null json argument, to the default.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonOpt {
    public static int optInt(JSONObject json, String key, int defaultValue) {
        try {
            // has is true even for a key mapped to JSONObject.NULL, so the getter then throws and
            // the default comes back. org.json coerces a numeric string, so "12" is read as 12.
            return json.has(key) ? json.getInt(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long optLong(JSONObject json, String key, long defaultValue) {
        try {
            return json.has(key) ? json.getLong(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double optDouble(JSONObject json, String key, double defaultValue) {
        try {
            return json.has(key) ? json.getDouble(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean optBoolean(JSONObject json, String key, boolean defaultValue) {
        try {
            return json.has(key) ? json.getBoolean(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String optString(JSONObject json, String key, String defaultValue) {
        try {
            // getString coerces non-string values to text, so a number such as 5 comes back as "5"
            // and not as the default.
            return json.has(key) ? json.getString(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static JSONArray optJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        try {
            return json.has(key) ? json.getJSONArray(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        try {
            return json.has(key) ? json.getJSONObject(key) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
