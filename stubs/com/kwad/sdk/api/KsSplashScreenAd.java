package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Kuaishou SDK's splash ad: its view plays through (show start, show end) once
 * it is attached to a window.
 */
public class KsSplashScreenAd extends KsAdBase {
    public SplashScreenAdInteractionListener listener;
    public View view;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /**
     * The view is empty, unlike the SDK's, which shows the splash ad.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        this.listener = listener;
        view = new FrameLayout(context);
        playWhenAttached(view, () -> {
            listener.onAdShowStart();
            listener.onAdShowEnd();
        });
        return view;
    }
}
