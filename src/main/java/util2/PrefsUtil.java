/*
 * Static helpers over one cached SharedPreferences file plus JSON puts that never throw. Each
 * getter and setter goes through getPrefs, which builds the file the first time from the package
 * name and a decoded suffix. A null context turns getters into returning the default and setters
 * into no-ops. Writes use commit, which waits for the disk write on the calling thread. The
 * putSafely overloads catch and print any exception from JSONObject.put.
 */
package util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import codec.StringDecoder;

/**
 * The suppression silences the lint warning that commit is used instead of apply; commit is used
 * on purpose so the write finishes before the setter returns.
 */
@SuppressLint("ApplySharedPref")
public class PrefsUtil {

    /**
     * The file is cached after the first call, so any context passed later is used only to satisfy
     * the signature.
     */
    private static SharedPreferences sharedPrefs;

    /**
     * 功能描述: 写数据到SharedPreferences中
     */
    public static void setBoolean(Context context, String key, boolean value) {
        // A null context makes the write a silent no-op.
        if (context == null) {
            return;
        }
        // commit blocks until the value is persisted; its boolean result is ignored, so a failed
        // write goes unnoticed.
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Synchronized so that two threads making the first call do not both create and assign the
     * instance.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        if (null == sharedPrefs) {
            sharedPrefs = context.getSharedPreferences(context.getPackageName()
                    + StringDecoder.decode(new byte[] {}, ""), Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }
    public static int getInt(Context context, String key, int defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return getPrefs(context).getInt(key, defaultVal);
    }

    /**
     * 功能描述: 读数据从SharedPreferences中
     */
    public static float getFloat(Context context, String key, float defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        // As with the other getters, an absent key returns defaultVal, for example 0.5f if that is
        // what was passed.
        return getPrefs(context).getFloat(key, defaultVal);
    }

    public static long getLong(Context context, String key, long defaultVal) {
        if (context == null) {
            return defaultVal;
        }

        return getPrefs(context).getLong(key, defaultVal);
    }

    /**
     * 功能描述: 写数据到SharedPreferences中
     */
    public static void setInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * A stored null and an absent key both yield defaultVal here.
     */
    public static String getString(Context context, String key, String defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        return getPrefs(context).getString(key, defaultVal);
    }

    /**
     * 功能描述: 写数据到SharedPreferences中
     */
    public static void setFloat(Context context, String key, float value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    /**
     * With a non-null context, defaultVal is unboxed for the preferences call and must not be
     * null; with a null context it is returned as is, even if null.
     */
    public static Boolean getBoolean(Context context, String key, Boolean defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        return getPrefs(context).getBoolean(key, defaultVal);
    }

    /**
     * 功能描述: 写数据到SharedPreferences中
     */
    public static void setLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putLong(key, value).commit();
    }

    /**
     * There is no null check, so a null context throws; FLAG_DEBUGGABLE is set when the app is
     * built debuggable.
     */
    public static boolean isDebuggable(Context activity) {
        return (0 != (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * 功能描述: 写数据到SharedPreferences中
     */
    public static void setString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putString(key, value).commit();
    }

    /***************************************json 帮助类************************************************/
    /**
     * 不会抛出异常的JSONPut
     */
    public static void putSafely(JSONObject json, String key, Object value) {
        // Catching Exception also absorbs a NullPointerException from a null json; a null value
        // removes the key, as org.json defines.
        try {
            json.put(key, value);
        } catch (Exception e) {
            //不抛出异常
            e.printStackTrace();
        }
    }

    /**
     * This overload lets String arguments bind without going through the Object version, with the
     * same catch-and-print behaviour.
     */
    public static void putSafely(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            //不抛出异常
            e.printStackTrace();
        }
    }

    public static void putSafely(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            //不抛出异常
            e.printStackTrace();
        }
    }

    public static void putSafely(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            //不抛出异常
            e.printStackTrace();
        }
    }

    public static void putSafely(JSONObject json, String key, int value) {
        // A null key makes put throw JSONException, which is caught here and printed rather than
        // propagated.
        try {
            json.put(key, value);
        } catch (Exception e) {
            //不抛出异常
            e.printStackTrace();
        }
    }

    public static void putSafely(JSONObject json, String key, double value) {
        // NaN or an infinite double makes put throw JSONException, so the key is left unset and a
        // stack trace is printed.
        try {
            json.put(key, value);
        } catch (Exception e) {
            //不抛出异常
            e.printStackTrace();
        }
    }
}
