// Stands in for the Fenreria ad SDK's ad handle (com.fenreria.sdk.core.FenreriaAd): the unit an answer is for.
package com.fenreria.sdk.core;

public class FenreriaAd {
    private final String unitId;

    public FenreriaAd(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
