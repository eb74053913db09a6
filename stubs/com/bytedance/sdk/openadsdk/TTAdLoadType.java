package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Headline SDK's TTAdLoadType: what a request is for.
 */
public enum TTAdLoadType {
    PRELOAD
}
