package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou SDK's entry point: keeps what init was given and hands out the one
 * load manager.
 */
public class KsAdSDK {
    public static Context context;
    public static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        KsAdSDK.context = context;
        KsAdSDK.config = config;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
