/*
 * Relays user actions on a loaded feed ad to the ADParam held by the FeedLoadListener that
 * attached this listener, so clicks and shows are reported against the same request. A dislike
 * closes the ad's position through SDKManager, and for the plaque open type it first reports the
 * open as successful.
 */
package ks.ad.adapter;

import com.kwad.sdk.api.KsFeedAd;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener {
    /**
     * Read on every callback to reach its param; set once in the constructor.
     */
    public final FeedLoadListener listener;

    public FeedInteractionListener(FeedLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        this.listener.param.onClicked();
        LogUtil.i(KuaiShouAdapter.TAG, "onAdClicked");
    }

    @Override
    public void onAdShow() {
        this.listener.param.onADShow();
    }

    @Override
    public void onDislikeClicked() {
        LogUtil.i(KuaiShouAdapter.TAG, "onDislikeClicked");
        // Only the plaque open type reports success on dislike; other open types are just closed.
        if (this.listener.param.getOpenType().equals("plaque")) {
            this.listener.param.openSuccess();
        }
        SDKManager.getInstance().closeYuansAD(this.listener.param.getPositionName());
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        LogUtil.i(KuaiShouAdapter.TAG, "onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        LogUtil.i(KuaiShouAdapter.TAG, "onDownloadTipsDialogShow");
    }
}
