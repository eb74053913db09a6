package com.norneVio.ADAgents;

import android.app.Activity;
import android.app.Application;

import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeSDK;

/**
 * Starts the Mobivista SDK with the app's ids and builds the handlers the agents show ads with.
 */
public class MBridgeSDKManager {
    public static MBridgeSDKManager instance;

    /**
     * The instance is created on the first call and kept in a public field.
     */
    public static MBridgeSDKManager getInstance() {
        if (instance == null) {
            instance = new MBridgeSDKManager();
        }
        return instance;
    }

    /**
     * Hands the ids to the SDK. The flag the caller passes is taken and not used.
     */
    public void initialize(Application application, String appId, String appKey, boolean flag) {
        MBridgeSDK.init(application, appId, appKey);
    }

    /**
     * Every create call builds a new handler; nothing is cached.
     */
    public MBBidRewardVideoHandler createMBBidRewardVideoHandler(Application application, String placementId, String unitId) {
        return new MBBidRewardVideoHandler(application, placementId, unitId);
    }

    public MBRewardVideoHandler createRewardVideoHandler(Application application, String placementId, String unitId) {
        return new MBRewardVideoHandler(application, placementId, unitId);
    }

    /**
     * The interstitial handler takes an Activity, while the reward video handlers take the
     * Application.
     */
    public MBBidInterstitialVideoHandler createBidInterstitialVideoHandler(Activity activity, String placementId, String unitId) {
        return new MBBidInterstitialVideoHandler(activity, placementId, unitId);
    }
}
