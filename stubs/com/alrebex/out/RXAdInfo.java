// Stands in for the RX ad SDK's ad info (com.alrebex.out.RXAdInfo): the unit an answer is for.
package com.alrebex.out;

public class RXAdInfo {
    private final String unitId;

    public RXAdInfo(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
