// Stands in for the dhcw (Baidu) ad SDK's entry (com.dhcw.sdk.manager.BDManager): init answers success on the main looper.
package com.dhcw.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dhcw.sdk.BDInitListener;

/**
 * init always reports success later on the main looper; issInit is false until then.
 */
public class BDManager {
    private static final BDManager instance = new BDManager();
    private boolean inited;
    private String userId;
    private String userData;

    public static BDManager getStance() {
        return instance;
    }

    public void init(Context context, String appId, BDInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            inited = true;
            listener.onSuccess();
        });
    }

    public boolean issInit() {
        return inited;
    }

    public void bindUserData(Context context, String userId, String data) {
        this.userId = userId;
        this.userData = data;
    }
}
