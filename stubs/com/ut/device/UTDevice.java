// Stand-in for the UTDID device-id SDK: a random id, made once and kept in its own prefs file.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UTDevice {
    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            // A random UUID, not in the SDK's own device-id format.
            id = UUID.randomUUID().toString();
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
