// Stand-in for the Adjust attribution SDK.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    /** Adjust's device id: its server assigns it, and there is none here, so null. */
    public static String getAdid() {
        return null;
    }
}
