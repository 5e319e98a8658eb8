// Stand-in for the Pangle (bytedance) ad SDK's core under the obfuscated name m_2: its app context and privacy gate.
package com.bytedance.sdk.openadsdk.core;

import android.app.ActivityThread;
import android.content.Context;

public final class m_2 {
    private static final m_2 instance = new m_2();

    private m_2() {
    }

    /** The app's context (the SDK takes the process's Application). */
    public static Context a() {
        return ActivityThread.currentApplication();
    }

    /** The privacy settings. */
    public static m_2 c() {
        return instance;
    }

    /** Whether the SDK may use the named device data: no publisher restriction is set, so it may. */
    public boolean p(String what) {
        return true;
    }
}
