package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Headline SDK's TTRewardVideoAd: a loaded reward video. Showing it plays it
 * through on the main Looper (shown, completed, reward verified and arrived, closed). Win and loss
 * notices are kept.
 */
public class TTRewardVideoAd extends TTBidAdBase {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    /** The kind of action a click starts; 3 opens a page. */
    public int interactionType;
    public RewardAdInteractionListener listener;
    public RewardAdInteractionListener playAgainListener;
    public TTAppDownloadListener downloadListener;

    public TTRewardVideoAd(AdSlot adSlot, Map<String, Object> mediaExtraInfo) {
        super(adSlot, mediaExtraInfo);
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        playAgainListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Shows nothing and ignores the activity, unlike the SDK, which opens its own screen to play
     * the video.
     */
    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, null);
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        });
    }
}
