// Stand-in for the ad SDK's string helper: a valid string is one with text in it.
package com.applovin.impl.sdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isValidString(String s) {
        return s != null && !s.isEmpty();
    }
}
