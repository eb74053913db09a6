/*
 * Loads, holds and shows Kuaishou interstitial ads for ADParam requests, keyed in a SparseArray by
 * request id. loadAd stores the first ad returned and either reports success directly or, for
 * bidding requests, registers win and loss callbacks and passes the ad's eCPM to the bidding flow.
 * showAd, discardAd and a lost bid remove the ad from the map, so later lookups for that id find
 * nothing. Each loss report for a bidding ad writes a loss-notice price into one shared
 * AdExposureFailedReason before sending it.
 */
package ks.ad.adapter;

import android.util.SparseArray;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.core.common.utils.LogUtil;

import java.util.List;

public class KsInterstitialAgent {
    /**
     * Ads waiting to be shown, keyed by ADParam.getId(); added on load and removed on show,
     * discard or a lost bid.
     */
    public SparseArray<KsInterstitialAd> interstitialAds = new SparseArray<>();
    /**
     * One instance reused for every exposure-failure report; winEcpm is overwritten just before
     * each report.
     */
    public AdExposureFailedReason mExposureFailedReason;

    public KsInterstitialAgent() {
        // The field has no initializer, so this check always passes and the reason is created once
        // per agent.
        if (mExposureFailedReason == null) {
            mExposureFailedReason = new AdExposureFailedReason();
        }
    }

    public void loadAd(ADParam param) {
        // getCode must be a decimal number; otherwise Long.parseLong throws NumberFormatException
        // before any load is requested.
        final long adPosId = Long.parseLong(param.getCode());
        final KsScene.Builder builder = new KsScene.Builder(adPosId);
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            public void onError(int code, String msg) {
                LogUtil.e(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    Intersitial video load fail,errorCode=" + code + "errorMsg=" + msg);
                param.setStatusLoadFail(code + "", msg);
            }

            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // Reported first, even when the list turns out empty and a failure follows.
                param.onDataLoaded();
                if (list == null || list.size() <= 0) {
                    param.setStatusLoadFail("", "Ad data is null");
                    return;
                }
                final KsInterstitialAd ksAd = list.get(0);
                // Stored before the bidding decision so that showAd can find it after a win and
                // onFail can remove it.
                KsInterstitialAgent.this.interstitialAds.put(param.getId(), ksAd);
                if (param.isBidding()) {
                    param.setBiddingResult(new ADParam.BiddingResult() {
                        public void onFail() {
                            // Losing a bid reports the exposure failure once, through the shared
                            // reason.
                            KsInterstitialAgent.this.mExposureFailedReason.winEcpm = CommonUtils.getLossNotice(list.get(0).getECPM());
                            list.get(0).reportAdExposureFailed(2, KsInterstitialAgent.this.mExposureFailedReason);
                            KsInterstitialAgent.this.interstitialAds.remove(param.getId());
                            LogUtil.e(KuaiShouAdapter.TAG,"KSAgent     Full screen video  onFail ");
                        }

                        public void onWin() {
                            LogUtil.e(KuaiShouAdapter.TAG,"KSAgent     Full screen video  onWin ");
                            param.setStatusLoadSuccess();
                        }
                    });
                    // The result callback is set before biddingLoaded passes this ad's eCPM on, so
                    // a win or loss is delivered to it.
                    param.biddingLoaded(ksAd.getECPM());
                } else {
                    param.setStatusLoadSuccess();
                }
                LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    Intersitial load success");
            }

            public void onRequestResult(int adNumber) {
                LogUtil.e(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    Intersitial video  onRequestResult " + adNumber);
            }
        });
    }

    public void discardAd(ADParam param) {
        // The lookup returns null if the id was never stored or was already shown, and then there
        // is no loss to report.
        KsInterstitialAd ad = this.interstitialAds.get(param.getId());
        if (param.isBidding() && ad != null) {
            // The loss notice is derived through CommonUtils from this ad's own eCPM.
            this.mExposureFailedReason.winEcpm = CommonUtils.getLossNotice(ad.getECPM());
            ad.reportAdExposureFailed(2, this.mExposureFailedReason);
        }
        // Removed whether or not a report was sent, so a non-bidding ad is simply dropped.
        this.interstitialAds.remove(param.getId());
    }

    public void showAd(final ADParam param, ADContainer container) {
        KsInterstitialAd ksInterstitialAd = this.interstitialAds.get(param.getId());
        // Removed before any check, so even a failed show consumes the ad, and a second showAd for
        // the same id reaches the null branch and openFail.
        this.interstitialAds.remove(param.getId());
        // Sound is always enabled for interstitials.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(true).build();
        if (ksInterstitialAd != null) {
            if (param.isBidding()) {
                // For bidding ads, the price from getSecondWinNotice on the ad's eCPM is set
                // before the show attempt.
                ksInterstitialAd.setBidEcpm(CommonUtils.getSecondWinNotice(ksInterstitialAd.getECPM()));
            }
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                public void onAdClicked() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    ksInterstitialAd video click");
                    param.onClicked();
                }

                public void onPageDismiss() {
                    // Dismissal counts as a successful open and is reported before the closed
                    // status.
                    param.openSuccess();
                    LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    ksInterstitialAd onPageDismiss");
                    param.setStatusClosed();
                }

                public void onVideoPlayError(int code, int extra) {
                    LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    Full screen video play error,errorCode=" + code + ",extra" + extra);
                    // Both ints become strings: for code 5 and extra 2 this calls openFail("5",
                    // "2").
                    param.openFail(code + "", extra + "");
                }

                public void onSkippedAd() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    ksInterstitialAd Skip");
                }

                public void onVideoPlayEnd() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    ksInterstitialAd play end");
                }

                public void onVideoPlayStart() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    ksInterstitialAd play Start");
                }

                public void onAdShow() {
                    param.onADShow();
                }

                @Override
                public void onAdClosed() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    ksInterstitialAd video closed");
                }
            });
            // Without an activity the ad, already removed from the map, is dropped without
            // showing and the open fails.
            if (container == null || container.getActivity() == null) {
                LogUtil.i(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    container is null");
                param.openFail("", "container is null");
                return;
            } else {
                ksInterstitialAd.showInterstitialAd(container.getActivity(), config);
                return;
            }
        }
        // Reached only when no ad was stored under this id.
        LogUtil.e(KuaiShouAdapter.TAG, "KsInterstitialAdAgent    Video is null or is not enable");
        param.openFail("", "Video is null or is not enable");
    }
}
