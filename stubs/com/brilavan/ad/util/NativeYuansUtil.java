package com.brilavan.ad.util;

import com.brilavan.ad.common.SDKManager;

/**
 * Stand-in for the ad host's template-native helper: the default width of a template native ad,
 * the display width in pixels.
 */
public class NativeYuansUtil {
    public static int getYuansWidth() {
        return SDKManager.getInstance().getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
