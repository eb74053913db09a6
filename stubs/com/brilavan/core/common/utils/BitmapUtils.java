package com.brilavan.core.common.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the ad host's bitmap helper: scales a bitmap to the size asked for.
 */
public class BitmapUtils {
    public static Bitmap changeBitmapSize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
