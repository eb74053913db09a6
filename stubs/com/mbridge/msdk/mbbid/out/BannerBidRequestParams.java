package com.mbridge.msdk.mbbid.out;

/**
 * Stand-in for the Mobivista SDK's BannerBidRequestParams: the unit and size a banner bid is for.
 */
public class BannerBidRequestParams {
    public final String placementId;
    public final String unitId;
    public final int width;
    public final int height;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.width = width;
        this.height = height;
    }
}
