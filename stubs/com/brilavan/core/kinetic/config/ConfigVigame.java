package com.brilavan.core.kinetic.config;

import android.content.res.Configuration;

import com.brilavan.ad.common.SDKManager;

/**
 * Stand-in for the ad host's game config: the screen orientation read from the current
 * activity's configuration, 0 for landscape and 1 otherwise.
 */
public class ConfigVigame {
    private static final ConfigVigame instance = new ConfigVigame();

    public static ConfigVigame getInstance() {
        return instance;
    }

    public int getScreenOrientation() {
        int orientation = SDKManager.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
