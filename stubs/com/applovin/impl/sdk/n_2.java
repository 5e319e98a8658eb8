// Stand-in for the ad SDK's core object: its settings, its random tokens and its task queue (its network is not rebuilt).
package com.applovin.impl.sdk;

import java.util.UUID;

import com.applovin.impl.sdk.d.b;
import com.applovin.impl.sdk.f.u_2;

public class n_2 {
    private final String compassToken = UUID.randomUUID().toString();
    private final String randomToken = UUID.randomUUID().toString();
    private final Tasks tasks = new Tasks();

    /** Every setting stands at the stand-in's default: on. */
    public Boolean a(b setting) {
        return Boolean.TRUE;
    }

    /** The custom user id: none is set. */
    public String m() {
        return null;
    }

    public String n() {
        return compassToken;
    }

    public String o() {
        return randomToken;
    }

    public Tasks U() {
        return tasks;
    }

    /** The SDK's task queue: with no SDK network behind it, a request task handed in is not sent. */
    public static final class Tasks {
        public void a(u_2<?> task) {
        }
    }
}
