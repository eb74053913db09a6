package com.mbridge.msdk.out;

/**
 * Stand-in for the Mobivista SDK's NativeAdvancedAdListener: what a template native handler
 * reports.
 */
public interface NativeAdvancedAdListener {
    void onLoadSuccessed(MBridgeIds mBridgeIds);

    void onLoadFailed(MBridgeIds mBridgeIds, String msg);

    void onLogImpression(MBridgeIds mBridgeIds);

    void onClick(MBridgeIds mBridgeIds);

    void onLeaveApp(MBridgeIds mBridgeIds);

    void showFullScreen(MBridgeIds mBridgeIds);

    void closeFullScreen(MBridgeIds mBridgeIds);

    void onClose(MBridgeIds mBridgeIds);
}
