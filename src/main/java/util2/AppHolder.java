/*
 * Process-wide static holder for the Application, a parameter map and a key set shared between
 * modules. setParams swaps in the caller's map as it is, without copying. A non-empty map also
 * bumps the session counter.
 */
package util2;

import android.app.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import codec.StringDecoder;

/**
 * 保存多个module需要共同引用的变量
 */
public class AppHolder {
    private static Application application;
    /**
     * The map starts empty, so getParams returns a non-null map even before setParams runs.
     */
    private static Map<String, String> paramMap = new HashMap<>();
    private static Set<String> keySet = new HashSet<>();

    /**
     * Every occurrence of the decoded marker is removed; a null str throws NullPointerException.
     */
    public static String stripMarker(String str) {
        return str.replace(StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * This returns the live map, so changes made by callers are visible to everyone.
     */
    public static Map<String, String> getParams() {
        return paramMap;
    }

    public static void setApplication(Application application) {
        AppHolder.application = application;
    }

    public static void setParams(Map<String, String> params) {
        // A null map is ignored and the previous map stays in place.
        if (params == null) {
            return;
        }
        paramMap = params;
        // An empty map is stored but does not count; a non-empty one increments on every call, not
        // only the first.
        if (!params.isEmpty()) {
            SessionCounter.getInstance().increment();
        }
    }
    /**
     * The set is created at class load and returned mutable, so callers fill it directly.
     */
    public static Set<String> getKeys() {
        return keySet;
    }
}
