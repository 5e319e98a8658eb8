// Stand-in for the ad SDK's request and its builder: the builder takes the request's parts; the SDK's network is not rebuilt.
package com.applovin.impl.sdk.network;

import java.util.Map;

import org.json.JSONObject;

import com.applovin.impl.sdk.n_2;

public final class c {
    private c() {
    }

    public static <T> a<T> a(n_2 sdk) {
        return new a<>();
    }

    public static final class a<T> {
        public a<T> a(String url) {
            return this;
        }

        public a<T> c(String backupUrl) {
            return this;
        }

        public a<T> a(Map<String, String> parameters) {
            return this;
        }

        public a<T> b(String method) {
            return this;
        }

        public a<T> a(JSONObject body) {
            return this;
        }

        public a<T> d(boolean flag) {
            return this;
        }

        public a<T> a(Object emptyResponse) {
            return this;
        }

        public a<T> a(int timeout) {
            return this;
        }

        public c a() {
            return new c();
        }
    }
}
