package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for the Mobivista SDK's NewInterstitialListener: what an interstitial handler reports.
 */
public interface NewInterstitialListener {
    void onLoadCampaignSuccess(MBridgeIds mBridgeIds);

    void onResourceLoadSuccess(MBridgeIds mBridgeIds);

    void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg);

    void onAdShow(MBridgeIds mBridgeIds);

    void onShowFail(MBridgeIds mBridgeIds, String errorMsg);

    void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo);

    void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo);

    void onVideoComplete(MBridgeIds mBridgeIds);

    void onAdClicked(MBridgeIds mBridgeIds);

    void onEndcardShow(MBridgeIds mBridgeIds);
}
