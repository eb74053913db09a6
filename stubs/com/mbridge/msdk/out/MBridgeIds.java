package com.mbridge.msdk.out;

/**
 * Stand-in for the Mobivista SDK's MBridgeIds: the unit an answer is about.
 */
public class MBridgeIds {
    private final String unitId;

    public MBridgeIds(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
