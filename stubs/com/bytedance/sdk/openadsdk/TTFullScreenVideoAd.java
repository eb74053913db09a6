package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Headline SDK's TTFullScreenVideoAd: a loaded full-screen video. Showing it
 * plays it through on the main Looper (shown, completed, closed). Win and loss notices are kept.
 */
public class TTFullScreenVideoAd extends TTBidAdBase {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd(AdSlot adSlot, Map<String, Object> mediaExtraInfo) {
        super(adSlot, mediaExtraInfo);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Ignores activity; the SDK instead launches its own player activity.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
