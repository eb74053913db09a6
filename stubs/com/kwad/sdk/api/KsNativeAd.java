package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou SDK's self-rendered native ad. Its material (1 video, 2 single image,
 * 3 group of images), interaction type and texts are plain settings. Registering a view binds the
 * ad: its click views report clicks and the show is reported; the video view plays through once
 * it is attached to a window.
 */
public class KsNativeAd extends KsAdBase {
    public int materialType = 2;
    public int interactionType = 1;
    public String appName = "Sample app";
    public String adDescription = "A sample ad";
    public String actionDescription = "Open";
    public String appIconUrl = "https://example.com/ad/icon.png";
    public String adSourceLogoUrl = "https://example.com/ad/logo.png";
    public KsImage videoCoverImage = new KsImage("https://example.com/ad/cover.png");
    public List<KsImage> imageList = new ArrayList<>(List.of(new KsImage("https://example.com/ad/image.png")));

    public View videoView;
    public VideoPlayListener videoPlayListener;
    public KsAppDownloadListener downloadListener;
    public ViewGroup registeredView;
    public AdInteractionListener listener;

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    /**
     * darkMode is ignored; one fixed logo URL comes back for any mode.
     */
    public String getAdSourceLogoUrl(int darkMode) {
        return adSourceLogoUrl;
    }

    public KsImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    /**
     * The play config is not applied here, and the video fires ready, start and complete together
     * in one step once attached, with no playing time between.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        if (materialType != 1) {
            return null;
        }
        if (videoView == null) {
            videoView = new FrameLayout(context);
            playWhenAttached(videoView, () -> {
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayReady();
                    videoPlayListener.onVideoPlayStart();
                    videoPlayListener.onVideoPlayComplete();
                }
            });
        }
        return videoView;
    }

    public void registerViewForInteraction(ViewGroup view, List<View> clickViews, AdInteractionListener listener) {
        registeredView = view;
        this.listener = listener;
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        // Show is reported one posted step later whether or not the view is visible on screen.
        post(() -> listener.onAdShow(this));
    }
}
