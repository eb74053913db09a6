package com.norneVio.adapter;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;

import unnamed.HeadlineFullScreenVideoAdapter;
import unnamed.PlaqueAdManager;
import unnamed.RewardVideoManager;

/**
 * The Headline adapter's start, called by the host. It creates its agents once and routes each
 * call by the ad kind: fullvideo to HeadlineFullScreenVideoAdapter, yuans (template native) to
 * PlaqueAdManager, video (reward video) to RewardVideoManager. A yuans ad is shown by the host
 * through its native data, so openAD has nothing to do for it.
 */
public class HeadlineAdapter {
    public static final String TAG = "HeadlineAdapter";

    public final HeadlineFullScreenVideoAdapter fullVideoAdapter = new HeadlineFullScreenVideoAdapter();
    public final PlaqueAdManager plaqueAdManager = new PlaqueAdManager();
    public final RewardVideoManager rewardVideoManager = new RewardVideoManager();

    /**
     * A type other than these three is ignored, and a null type falls through every branch.
     */
    public void loadAD(ADParam param) {
        LogUtil.i(TAG, "loadAD type=" + param.getType() + " id=" + param.getId());
        if ("fullvideo".equals(param.getType())) {
            fullVideoAdapter.loadAd(param);
        } else if ("yuans".equals(param.getType())) {
            plaqueAdManager.loadAd(param);
        } else if ("video".equals(param.getType())) {
            rewardVideoManager.loadAd(param);
        }
    }

    /**
     * Only fullvideo and video open. yuans and any other type do nothing here.
     */
    public void openAD(ADParam param, ADContainer adContainer) {
        LogUtil.i(TAG, "openAD type=" + param.getType() + " id=" + param.getId());
        if ("fullvideo".equals(param.getType())) {
            fullVideoAdapter.showAd(param, adContainer);
        } else if ("video".equals(param.getType())) {
            rewardVideoManager.showAd(param, adContainer);
        }
    }

    /**
     * Closing a yuans goes to handleClose rather than a removal.
     */
    public void closeAD(ADParam param) {
        LogUtil.i(TAG, "closeAD type=" + param.getType() + " id=" + param.getId());
        if ("fullvideo".equals(param.getType())) {
            fullVideoAdapter.removeAd(param);
        } else if ("yuans".equals(param.getType())) {
            plaqueAdManager.handleClose(param);
        } else if ("video".equals(param.getType())) {
            rewardVideoManager.removeAd(param);
        }
    }

    /** An expired or unused ad: a bidding one still held sends its loss notice. */
    public void discardAD(ADParam param) {
        LogUtil.i(TAG, "discardAD type=" + param.getType() + " id=" + param.getId());
        if ("fullvideo".equals(param.getType())) {
            fullVideoAdapter.releaseAd(param);
        } else if ("yuans".equals(param.getType())) {
            plaqueAdManager.releaseAd(param);
        } else if ("video".equals(param.getType())) {
            rewardVideoManager.releaseAd(param);
        }
    }
}
