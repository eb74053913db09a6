package com.brilavan.core.kinetic.api;

import android.content.Context;

import com.brilavan.core.kinetic.config.MMConfig;

/**
 * Stand-in for the ad host's CoreManager: one instance holding the application context and the
 * channel config (MMConfig), both set by the host (or a test) through the setters.
 */
public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();

    private Context context;
    private MMConfig mmConfig;

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Null until the host sets one; callers then fall back to the config stored in the prefs. */
    public MMConfig getMMConfig() {
        return mmConfig;
    }

    public void setMMConfig(MMConfig mmConfig) {
        this.mmConfig = mmConfig;
    }
}
