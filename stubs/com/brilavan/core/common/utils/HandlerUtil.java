package com.brilavan.core.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad host's handler helper: runs work later on the main Looper.
 */
public class HandlerUtil {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
