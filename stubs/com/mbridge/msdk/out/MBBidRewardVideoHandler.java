package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for the Mobivista SDK's MBBidRewardVideoHandler: a reward video handler that
 * loads the video a won bid's token names (the campaign, then the downloaded video), and plays it
 * through when shown.
 */
public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    /**
     * Only an empty token fails here; nothing is fetched, unlike the real SDK.
     */
    public void loadFromBid(String token) {
        answer(token == null || token.isEmpty() ? "bid token is empty" : null);
    }

    public void showFromBid(String userId, String extra) {
        show(userId, extra);
    }
}
