// Stand-in for the ad SDK's task base: a task bound to its SDK object.
package com.applovin.impl.sdk.f;

import com.applovin.impl.sdk.n_2;

public abstract class a {
    protected final n_2 b_3;

    protected a(String taskName, n_2 sdk) {
        this.b_3 = sdk;
    }
}
