package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the ad host's SDKManager: holds the application, the current activity and its
 * named layers (a FrameLayout each, added to the activity's content on first use).
 */
public class SDKManager {
    private static SDKManager instance;

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    private Application application;
    private Activity currentActivity;
    private final HashMap<String, FrameLayout> layers = new HashMap<>();
    /** Positions the adapters asked the host to close, in order. */
    public final List<String> closedYuans = new ArrayList<>();

    public void setActivity(Activity activity) {
        currentActivity = activity;
        application = activity.getApplication();
        layers.clear();
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public FrameLayout getLayout(String name) {
        FrameLayout layer = layers.get(name);
        if (layer == null) {
            layer = new FrameLayout(currentActivity);
            currentActivity.addContentView(layer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layers.put(name, layer);
        }
        return layer;
    }

    public void closeYuansAD(String positionName) {
        closedYuans.add(positionName);
    }
}
