// Stand-in for the Pangle (bytedance) ad SDK's own prefs under the obfuscated name c_2: string values in their own file.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class c_2 {
    private final SharedPreferences prefs;

    private c_2(Context context) {
        prefs = context.getSharedPreferences("pangle_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public String b(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void a(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
