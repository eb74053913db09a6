/*
 * Routes each host call to a Kuaishou agent chosen by the ad kind string. The agents are fields
 * built with each adapter, while splash calls go to the KuaishouSplashAd singleton, so splash
 * state is shared by all adapters. A kind with no case falls through every switch and nothing
 * happens, with no error. openAD and discardAD cover fewer kinds than loadAD: native kinds are
 * never opened here, and draw and yuans have no discard case.
 */
package com.brilavan.ad.adapter;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;

import ks.ad.adapter.KsFullScreenVideoAdHolder;
import ks.ad.adapter.KsInterstitialAgent;
import ks.ad.adapter.KsNativeAdLoader;
import ks.ad.adapter.KsRewardVideoAgent;
import ks.ad.adapter.KuaishouDrawAd;
import ks.ad.adapter.KuaishouSdkInit;
import ks.ad.adapter.KuaishouSplashAd;
import ks.ad.adapter.NativeFeedAgent;

/**
 * The Kuaishou adapter as the host calls it: sets the SDK up and routes each call by the ad kind
 * to its agent. The agents are created once, with the adapter.
 */
public class KuaiShouAdapter {
    public static final String TAG = "KuaiShouAdapter";

    /**
     * Each of these agents belongs to this adapter instance alone; a second adapter gets its own
     * set.
     */
    private final KsInterstitialAgent interstitialAgent = new KsInterstitialAgent();
    private final KsFullScreenVideoAdHolder fullScreenVideoAdHolder = new KsFullScreenVideoAdHolder();
    private final KsRewardVideoAgent rewardVideoAgent = new KsRewardVideoAgent();
    private final KsNativeAdLoader nativeAdLoader = new KsNativeAdLoader();
    private final KuaishouDrawAd drawAd = new KuaishouDrawAd();
    private final NativeFeedAgent feedAgent = new NativeFeedAgent();

    public void init(String appId) {
        // init takes no application argument; it reads the application from SDKManager.
        KuaishouSdkInit.init(SDKManager.getInstance().getApplication(), appId);
    }

    public void loadAD(ADParam param) {
        LogUtil.i(TAG, "loadAD type = " + param.getType() + " code = " + param.getCode());
        // Seven kinds are routed; any other string leaves the switch with nothing done beyond the
        // log line above.
        switch (param.getType()) {
            case "splash":
                KuaishouSplashAd.getInstance().loadSplash(param);
                break;
            case "plaque":
                interstitialAgent.loadAd(param);
                break;
            case "fullvideo":
                fullScreenVideoAdHolder.loadAd(param);
                break;
            case "video":
                rewardVideoAgent.loadRewardAd(param);
                break;
            case "msg":
                nativeAdLoader.loadAd(param);
                break;
            case "draw":
                drawAd.loadAd(param);
                break;
            case "yuans":
                feedAgent.loadFeedAd(param);
                break;
        }
    }

    /**
     * msg, draw and yuans are native kinds: the host shows their NativeAdData itself, so they have
     * nothing to open here.
     */
    public void openAD(ADParam param, ADContainer container) {
        LogUtil.i(TAG, "openAD type = " + param.getType() + " id = " + param.getId());
        switch (param.getType()) {
            case "splash":
                // splash is shown through the same singleton that loadAD used, so every adapter's
                // splash load and show reach one instance.
                KuaishouSplashAd.getInstance().show(param, container);
                break;
            case "plaque":
                interstitialAgent.showAd(param, container);
                break;
            case "fullvideo":
                fullScreenVideoAdHolder.showAd(param, container);
                break;
            case "video":
                rewardVideoAgent.showAd(param, container);
                break;
        }
    }

    public void discardAD(ADParam param) {
        switch (param.getType()) {
            case "splash":
                // splash discard cancels on the singleton; draw and yuans have no case, so
                // discarding them does nothing here.
                KuaishouSplashAd.getInstance().cancel(param);
                break;
            case "plaque":
                interstitialAgent.discardAd(param);
                break;
            case "fullvideo":
                fullScreenVideoAdHolder.discardAd(param);
                break;
            case "video":
                rewardVideoAgent.discardAd(param);
                break;
            case "msg":
                nativeAdLoader.discardAd(param);
                break;
        }
    }
}
