package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for the Mobivista SDK's initialisation: keeps the ids it was started with and counts
 * the starts.
 */
public class MBridgeSDK {
    public static int initCount;
    public static String appId;
    public static String appKey;
    public static Context context;

    public static void init(Context context, String appId, String appKey) {
        MBridgeSDK.context = context;
        MBridgeSDK.appId = appId;
        MBridgeSDK.appKey = appKey;
        initCount++;
    }
}
