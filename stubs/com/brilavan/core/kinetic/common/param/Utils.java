package com.brilavan.core.kinetic.common.param;

import android.provider.Settings;

import com.brilavan.ad.common.SDKManager;

/**
 * Stand-in for the ad host's device parameters: the ANDROID_ID from Settings.Secure.
 */
public class Utils {
    public static String get_androidid() {
        return Settings.Secure.getString(SDKManager.getInstance().getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
