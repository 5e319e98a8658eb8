// Stand-in for the ad SDK's request answer callbacks.
package com.applovin.impl.sdk.network;

public final class b {
    private b() {
    }

    public interface c<T> {
        void a(int code, String error, T response);

        void a(T response, int code);
    }
}
