package com.mbridge.msdk.out;

/**
 * Stand-in for the Mobivista SDK's RewardVideoListener: what a reward video handler reports.
 */
public interface RewardVideoListener {
    void onLoadSuccess(MBridgeIds mBridgeIds);

    void onVideoLoadSuccess(MBridgeIds mBridgeIds);

    void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg);

    void onAdShow(MBridgeIds mBridgeIds);

    void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo);

    void onShowFail(MBridgeIds mBridgeIds, String errorMsg);

    void onVideoAdClicked(MBridgeIds mBridgeIds);

    void onVideoComplete(MBridgeIds mBridgeIds);

    void onEndcardShow(MBridgeIds mBridgeIds);
}
