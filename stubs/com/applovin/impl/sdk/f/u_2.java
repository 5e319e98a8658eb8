// Stand-in for the ad SDK's request task: a request with its answer callbacks, for n_2's task queue.
package com.applovin.impl.sdk.f;

import com.applovin.impl.sdk.d.b;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.network.c;

public abstract class u_2<T> implements com.applovin.impl.sdk.network.b.c<T> {
    protected u_2(c request, n_2 sdk) {
    }

    public void a(b setting) {
    }

    public void b(b setting) {
    }
}
