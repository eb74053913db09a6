package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Headline SDK's TTAdDislike: the callback of the "not interested" dialog.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
