package com.brilavan.core.common.ui;

import android.content.Context;

/**
 * Stand-in for the ad host's DipUtils: dp and px converted with the display density.
 */
public class DipUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
