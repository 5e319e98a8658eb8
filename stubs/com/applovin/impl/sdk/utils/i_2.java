// Stand-in for the ad SDK's endpoint helpers: with no SDK host, an endpoint stays as given and no extra parameters go.
package com.applovin.impl.sdk.utils;

import java.util.HashMap;
import java.util.Map;

import com.applovin.impl.sdk.n_2;

public final class i_2 {
    private i_2() {
    }

    public static void a(int code, n_2 sdk) {
    }

    public static String a(String endpoint, n_2 sdk) {
        return endpoint;
    }

    public static String b(String endpoint, n_2 sdk) {
        return endpoint;
    }

    public static Map<String, String> e(n_2 sdk) {
        return new HashMap<>();
    }
}
