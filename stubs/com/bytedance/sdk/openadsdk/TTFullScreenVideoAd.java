package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Headline SDK's TTFullScreenVideoAd: a loaded full-screen video. Showing it
 * plays it through on the main Looper (shown, completed, closed). Win and loss notices are kept.
 */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public final AdSlot adSlot;
    public final Map<String, Object> mediaExtraInfo;
    public FullScreenVideoAdInteractionListener listener;
    public Double winPrice;
    public Double lossPrice;
    public String lossReason;
    public String winBidder;

    public TTFullScreenVideoAd(AdSlot adSlot, Map<String, Object> mediaExtraInfo) {
        this.adSlot = adSlot;
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void win(double price) {
        winPrice = price;
    }

    public void loss(double price, String reason, String bidder) {
        lossPrice = price;
        lossReason = reason;
        winBidder = bidder;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
