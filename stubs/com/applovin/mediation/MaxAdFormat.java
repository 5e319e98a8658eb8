// Stand-in for AppLovin MAX's ad format.
package com.applovin.mediation;

public final class MaxAdFormat {
    private final String displayName;

    public MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
