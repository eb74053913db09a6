/*
 * Answers every load without a network call: each request fills one ad, or posts error 40000 when
 * posId is 0. lastScene and lastAd are kept for tests to read.
 */
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Kuaishou SDK's load manager: a request fills one ad unless its position id is
 * 0, which gets onError; the answer is posted to the main Looper. The last request and the last
 * ad filled are kept for a test to reach.
 */
public class KsLoadManager {
    public static final int ERROR_NO_POS_ID = 40000;

    public KsScene lastScene;
    public Object lastAd;

    /** What every load listener has in common. */
    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onRewardVideoResult(List<KsRewardVideoAd> list);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface DrawAdListener extends ErrorListener {
        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        request(scene, new KsSplashScreenAd(), listener, ad -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(ad);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        request(scene, new KsInterstitialAd(), listener, ad -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(ad));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        request(scene, new KsFullScreenVideoAd(), listener, ad -> {
            listener.onFullScreenVideoAdLoad(Collections.singletonList(ad));
            listener.onFullScreenVideoResult(Collections.singletonList(ad));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        request(scene, new KsRewardVideoAd(), listener, ad -> {
            listener.onRewardVideoAdLoad(Collections.singletonList(ad));
            listener.onRewardVideoResult(Collections.singletonList(ad));
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        request(scene, new KsNativeAd(), listener, ad -> listener.onNativeAdLoad(Collections.singletonList(ad)));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        request(scene, new KsDrawAd(), listener, ad -> listener.onDrawAdLoad(Collections.singletonList(ad)));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        request(scene, new KsFeedAd(), listener, ad -> listener.onFeedAdLoad(Collections.singletonList(ad)));
    }

    private <T> void request(KsScene scene, T ad, ErrorListener listener, Consumer<T> answer) {
        lastScene = scene;
        // This is the only failing case; no other field of the scene is read.
        if (scene.posId == 0) {
            KsAdBase.post(() -> listener.onError(ERROR_NO_POS_ID, "posId is empty"));
            return;
        }
        // Set only on success, so a failed request leaves the previous lastAd in place.
        lastAd = ad;
        KsAdBase.post(() -> answer.accept(ad));
    }
}
