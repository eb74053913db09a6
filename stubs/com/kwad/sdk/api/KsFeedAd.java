package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Kuaishou SDK's template-rendered feed ad: its view reports the show once it is
 * attached to a window.
 */
public class KsFeedAd {
    public View feedView;
    public AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    /**
     * The view is empty, unlike the SDK's, which renders the ad.
     */
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new FrameLayout(context);
            KsAdBase.playWhenAttached(feedView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return feedView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
