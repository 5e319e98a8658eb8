// Stand-in for the outside activity-bound SDK helper behind the obfuscated name com.appsflyer.l_2: keeps and logs what it is given.
package com.appsflyer;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class l_2 {
    /** Every call received, as the member's name followed by its arguments. */
    public static final List<List<Object>> calls = new ArrayList<>();

    private l_2() {
    }

    private static void keep(Object... call) {
        calls.add(Arrays.asList(call));
        Log.i("l_2", Arrays.toString(call));
    }

    public static void a(Activity activity) {
        keep("a", activity);
    }

    public static void a(String json) {
        keep("a", json);
    }

    public static void a(String key, String name, Object value) {
        keep("a", key, name, value);
    }

    public static void b(Activity activity) {
        keep("b", activity);
    }

    public static void c(Activity activity) {
        keep("c", activity);
    }

    public static void d(Activity activity) {
        keep("d", activity);
    }
}
