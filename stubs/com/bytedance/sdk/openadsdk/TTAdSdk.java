package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Headline SDK's entry TTAdSdk: hands out its one ad manager.
 */
public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
