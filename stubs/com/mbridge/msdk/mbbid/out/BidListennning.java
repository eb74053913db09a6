package com.mbridge.msdk.mbbid.out;

/**
 * Stand-in for the Mobivista SDK's BidListennning: the answer to a bid.
 */
public interface BidListennning {
    void onSuccessed(BidResponsed bidResponsed);

    void onFailed(String msg);
}
