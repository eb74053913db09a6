package com.brilavan.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the ad host's NativeData: the listener types through which the host registers a
 * shown native ad and follows its downloads and video.
 */
public class NativeData {
    public interface RegisterListener {
        void registerAd(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface RegisterViewListener {
        void registerAd(ViewBinder viewBinder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    public interface DownloadListener {
        void downloadActive(int progress);

        void downloadFinished();

        void downloadFailed(int code, String msg);

        void appInstalled();
    }

    public interface MediaListener {
        void onVideoAdStartPlay();

        void onVideoAdComplete();

        void onVideoError(int code, String msg);
    }
}
