/*
 * Routes each host call to a Mobivista agent chosen by the ad kind string. Banner and video agents
 * are created with each adapter, while the interstitial and native agents come from getInstance
 * and are shared by every adapter. The kinds differ per call: yuans is loaded and closed but never
 * opened, plaque is loaded, opened and discarded but never closed, and discard covers only video
 * and plaque. The lifecycle methods reach only the banner and native agents, and only the native
 * agent hears of destroy.
 */
package com.norneVio.adapter;

import com.norneVio.ADAgents.MVBanner;
import com.norneVio.ADAgents.MVInit;
import com.norneVio.ADAgents.MVNativeAdvancedAgent;
import com.norneVio.ADAgents.MVNewInterstitialAgent;
import com.norneVio.ADAgents.MVVideo;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;

/**
 * The host's entry to the Mobivista agents. It creates each agent once and routes every call by
 * the ad kind: banner, video (reward video), plaque (interstitial) and yuans (template native).
 */
public class MobivistaAdapter {
    public static final String TAG = "MobivistaAdapter";

    public MVBanner mvBanner = new MVBanner();
    public MVVideo mvVideo = new MVVideo();
    /**
     * Taken from getInstance, so every adapter drives the same interstitial and native agents and
     * shares their state.
     */
    public MVNewInterstitialAgent interstitialAgent = MVNewInterstitialAgent.getInstance();
    public MVNativeAdvancedAgent nativeAgent = MVNativeAdvancedAgent.getInstance();

    public void init(String appId, String appKey) {
        // The key is passed first and the id second, the reverse of this method's own parameter
        // order.
        MVInit.initSDK(appKey, appId);
    }

    public void loadAD(ADParam adParam) {
        LogUtil.i(TAG, "loadAD type=" + adParam.getType() + ",id=" + adParam.getId());
        switch (adParam.getType()) {
            case "banner":
                mvBanner.loadBanner(adParam);
                break;
            case "video":
                mvVideo.loadVideo(adParam);
                break;
            case "plaque":
                interstitialAgent.loadNewInterstitial(adParam);
                break;
            case "yuans":
                // loadMsg reads this flag: an id loads only while no ad is loaded; otherwise it is
                // queued and failed with "ReLoad".
                nativeAgent.booleanSparseArray.put(adParam.getId(), !nativeAgent.isReLoad);
                // Order matters: this id's flag has to be in booleanSparseArray before loadMsg
                // reads it.
                nativeAgent.loadMsg(adParam);
                break;
            default:
                break;
        }
    }

    public void openAD(ADParam adParam, ADContainer adContainer) {
        LogUtil.i(TAG, "openAD type=" + adParam.getType() + ",id=" + adParam.getId());
        switch (adParam.getType()) {
            case "banner":
                mvBanner.openBanner(adParam, adContainer);
                break;
            case "video":
                mvVideo.openVideo(adParam);
                break;
            case "plaque":
                interstitialAgent.openNewInterstitial(adParam, adContainer);
                break;
            // yuans has no case here, so opening it does nothing; the host shows its native data
            // itself.
            default:
                break;
        }
    }

    public void closeAD(ADParam adParam) {
        LogUtil.i(TAG, "closeAD type=" + adParam.getType() + ",id=" + adParam.getId());
        switch (adParam.getType()) {
            case "banner":
                mvBanner.closeBanner(adParam);
                break;
            case "video":
                mvVideo.closeVideo(adParam);
                break;
            case "yuans":
                nativeAgent.closeMsg(adParam);
                break;
            default:
                break;
        }
    }

    public void discardAD(ADParam adParam) {
        switch (adParam.getType()) {
            case "video":
                mvVideo.clearTimeOutAd(adParam);
                break;
            case "plaque":
                interstitialAgent.clearTimeOutAd(adParam);
                break;
            default:
                break;
        }
    }

    public void onPause() {
        mvBanner.onPause();
        nativeAgent.onPause();
    }

    public void onResume() {
        mvBanner.onResume();
        nativeAgent.onResume();
    }

    /**
     * Only the native agent is released on destroy; the banner and video agents get no call.
     */
    public void onDestroy() {
        nativeAgent.onDestroy();
    }
}
