package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Mobivista SDK's BidManager: bids for one unit and answers with a price and a
 * token, or fails when the unit id is empty or 0.
 */
public class BidManager {
    public BidListennning listener;
    public final String placementId;
    public final String unitId;
    public BidResponsed response;

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public BidManager(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty() || unitId.equals("0")) {
                    listener.onFailed("unit id is empty");
                } else {
                    response = new BidResponsed(BidResponsed.defaultPrice, unitId + ":" + UUID.randomUUID());
                    listener.onSuccessed(response);
                }
            }
        });
    }
}
