package com.mbridge.msdk.out;

/**
 * Stand-in for the Mobivista SDK's BannerAdListener: what a banner view reports.
 */
public interface BannerAdListener {
    void onLoadSuccessed(MBridgeIds mBridgeIds);

    void onLoadFailed(MBridgeIds mBridgeIds, String msg);

    void onLogImpression(MBridgeIds mBridgeIds);

    void onClick(MBridgeIds mBridgeIds);

    void onLeaveApp(MBridgeIds mBridgeIds);

    void showFullScreen(MBridgeIds mBridgeIds);

    void closeFullScreen(MBridgeIds mBridgeIds);

    void onCloseBanner(MBridgeIds mBridgeIds);
}
