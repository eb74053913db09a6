package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou SDK's reward video ad: showing it plays it through (play start,
 * reward, play end, page dismissed). The play-again listener is kept for a test to call.
 */
public class KsRewardVideoAd extends KsAdBase {
    public boolean adEnable = true;
    public RewardAdInteractionListener listener;
    public RewardAdInteractionListener playAgainListener;
    /** The config of the last show, null until shown. */
    public KsVideoPlayConfig playConfig;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int rewardCount);
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        playAgainListener = listener;
    }

    /**
     * Shows nothing and ignores the activity, unlike the SDK, which opens its own screen.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        playConfig = config;
        post(() -> {
            listener.onVideoPlayStart();
            listener.onRewardVerify();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }
}
