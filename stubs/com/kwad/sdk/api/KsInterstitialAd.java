package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou SDK's interstitial ad: showing it plays it through (shown, played,
 * closed, page dismissed).
 */
public class KsInterstitialAd extends KsAdBase {
    public AdInteractionListener listener;
    /** The config of the last show, null until shown. */
    public KsVideoPlayConfig playConfig;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onSkippedAd();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onAdClosed();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing and ignores the activity, unlike the SDK, which puts the ad on screen.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        playConfig = config;
        post(() -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }
}
