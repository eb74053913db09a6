package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Headline SDK's TTAdManager: creates the loader of ads for a context.
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
