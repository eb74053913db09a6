package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

/**
 * Stand-in for the Mobivista SDK's MBBidInterstitialVideoHandler: loads the interstitial a
 * won bid's token names (the campaign, then its resources),
 * and plays it through when shown.
 */
public class MBBidInterstitialVideoHandler extends MBNewInterstitialHandler {
    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        answer(token == null || token.isEmpty() ? "bid token is empty" : null);
    }

    public void showFromBid() {
        show();
    }
}
