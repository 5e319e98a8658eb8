// Stand-in for the outside attribution and revenue tracker behind the obfuscated name com.appsflyer.m_2: keeps and logs what it is given.
package com.appsflyer;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class m_2 {
    /** Every call received, as the member's name followed by its arguments. */
    public static final List<List<Object>> calls = new ArrayList<>();

    private m_2() {
    }

    private static void keep(Object... call) {
        calls.add(Arrays.asList(call));
        Log.i("m_2", Arrays.toString(call));
    }

    public static void a(String event) {
        keep("a", event);
    }

    public static void b(String event, double revenue, String currency, String orderId) {
        keep("b", event, revenue, currency, orderId);
    }

    /** The tracker's device id: its server assigns it, and there is none here, so null. */
    public static String d() {
        return null;
    }

    public static void f() {
        keep("f");
    }

    public static void g() {
        keep("g");
    }
}
