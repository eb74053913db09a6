package com.brilavan.core.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the ad host's DeviceUtil: the display size in pixels, from the display metrics.
 */
public class DeviceUtil {
    public static Size getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
