// Stand-in for the outside analytics event agent behind the obfuscated name com.appsflyer.b: keeps and logs what it is given.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class b {
    /** Every call received, as the member's name followed by its arguments (the Context left out). */
    public static final List<List<Object>> calls = new ArrayList<>();

    private b() {
    }

    private static void keep(Object... call) {
        calls.add(Arrays.asList(call));
        Log.i("b", Arrays.toString(call));
    }

    public static void a(Context context, Throwable error) {
        keep("a", error);
    }

    public static void a(Context context, String event) {
        keep("a", event);
    }

    public static void b(Context context, String event) {
        keep("b", event);
    }

    public static void a(Context context, String event, String value) {
        keep("a", event, value);
    }

    public static void a(Context context, String event, Map<String, String> params) {
        keep("a", event, params);
    }

    public static void a(Context context, String event, Map<String, String> params, int duration) {
        keep("a", event, params, duration);
    }

    public static void a(String attribution) {
        keep("a", attribution);
    }

    public static void b(Activity resumed) {
        keep("b", resumed);
    }

    public static void a(Context paused) {
        keep("a", paused);
    }
}
