/*
 * Initializes the MBridge SDK with the given app id and key on the first initSDK call only; the
 * static flag turns later calls into no-ops.
 */
package com.norneVio.ADAgents;

import com.brilavan.ad.common.SDKManager;

public class MVInit {
    public static boolean flag = true;

    public static void initSDK(String appKey,String appId ){
        if (flag){
            //初始化sdk
            MBridgeSDKManager.getInstance().initialize(SDKManager.getInstance().getApplication(),appId, appKey, true);
            flag = false;
        }
    }
}
