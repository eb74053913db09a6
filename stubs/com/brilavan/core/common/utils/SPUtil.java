package com.brilavan.core.common.utils;

import android.content.Context;

import com.brilavan.ad.common.SDKManager;

/**
 * Stand-in for the ad host's SPUtil: ints kept in the application's SharedPreferences file of the
 * given name.
 */
public class SPUtil {
    public static int getInt(String name, String key, int defaultValue) {
        return SDKManager.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void setInt(String name, String key, int value) {
        SDKManager.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
