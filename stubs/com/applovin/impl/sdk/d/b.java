// Stand-in for the ad SDK's setting keys: the keys only, read through n_2.
package com.applovin.impl.sdk.d;

public final class b {
    public static final b aY = new b();
    public static final b aZ = new b();
    public static final b du = new b();
    public static final b dw = new b();
    public static final b dy = new b();
    public static final b eG = new b();

    private b() {
    }
}
