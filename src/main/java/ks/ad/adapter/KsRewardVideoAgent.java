/*
 * Loads, holds and shows Kuaishou rewarded video ads per ADParam, keyed by request id in a
 * SparseArray. loadRewardAd attaches reward callback data to the scene, stores the first ad, and
 * reports success either directly or through bidding callbacks; it also attaches a play-again
 * listener. showAd takes the ad out of the map, picks the orientation from the activity or
 * application configuration, and attaches a listener that sets the shared rewarded flag. On
 * dismissal, after 500 ms, the open succeeds only if that flag is set. discardAd and a lost bid
 * report an exposure failure through the single shared AdExposureFailedReason.
 */
package ks.ad.adapter;

import android.content.res.Configuration;
import android.util.SparseArray;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.common.param.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KsRewardVideoAgent {
    /**
     * Ads awaiting show, keyed by ADParam.getId(); removed on show, discard, a lost bid or a
     * play-again dismissal.
     */
    public SparseArray<KsRewardVideoAd> rewardAds = new SparseArray<>();
    /**
     * One instance shared by every loss report; winEcpm is overwritten before each use.
     */
    public AdExposureFailedReason mExposureFailedReason;
    /**
     * One flag for the whole agent rather than per ad: reset in showAd, set by the reward
     * callbacks, and read when the page is dismissed.
     */
    public boolean rewarded = false;

    public KsRewardVideoAgent() {
        // There is no field initializer, so the reason is always created here, once per agent.
        if (mExposureFailedReason == null) {
            mExposureFailedReason = new AdExposureFailedReason();
        }
    }

    public void prepare(ADParam param) {
    }

    public void loadRewardAd(final ADParam param) {
        // getCode must parse as a long; otherwise NumberFormatException is thrown before any
        // request is made.
        long adPosId = Long.parseLong(param.getCode());
        JSONObject jo = new JSONObject();
        // If put throws, jo keeps only the fields added before the failure, and the load still
        // goes ahead with it.
        try {
            jo.put("tradeId", param.getTradeId());
            jo.put("sid", param.getSid());
        }catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> infoMap = new HashMap<>();
        // Both entries travel with the scene as reward callback extra data: a device id and the
        // JSON text of tradeId and sid.
        infoMap.put("thirdUserId", Utils.get_androidid());
        infoMap.put("extraData", jo.toString());
        LogUtil.i("SHLogUtil", Utils.get_androidid() + "+++" + jo.toString());
        KsScene scene = new KsScene.Builder(adPosId).rewardCallbackExtraData(infoMap).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            public void onError(int code, String msg) {
                param.setStatusLoadFail(code + "", msg);
                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Video load fail,errorCode=" + code + ",errorMsg=" + msg);
            }

            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     onRewardVideoAdLoad ");
                // Reported before the list is checked, so an empty result gives data-loaded and
                // then a load failure.
                param.onDataLoaded();
                if (list != null && list.size() > 0) {
                    final KsRewardVideoAd ad = list.get(0);
                    // Stored before bidding so that showAd can find it after a win and onFail can
                    // drop it.
                    rewardAds.put(param.getId(), ad);
                    if (param.isBidding()) {
                        param.setBiddingResult(new ADParam.BiddingResult() {
                            public void onFail() {
                                if (param.isBidding()) {
                                    KsRewardVideoAgent.this.mExposureFailedReason.winEcpm = CommonUtils.getLossNotice(ad.getECPM());
                                    ad.reportAdExposureFailed(2, KsRewardVideoAgent.this.mExposureFailedReason);
                                }
                                // Removed even when no report was sent.
                                rewardAds.remove(param.getId());
                            }

                            public void onWin() {
                                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     onRewardVideoAdLoad ");
                                param.setStatusLoadSuccess();
                            }
                        });
                        // The callbacks are registered first and then the eCPM goes to the bidding
                        // flow; the outcome arrives through onWin or onFail.
                        param.biddingLoaded(ad.getECPM());
                    } else {
                        param.setStatusLoadSuccess();
                    }
                    // The play-again listener is attached at load time, while the main listener is
                    // attached in showAd; play-again events report through onADPlayAgainClick,
                    // onADPlayAgainShow and setPlayAgainStatus.
                    ad.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        public void onAdClicked() {
                            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent    PlayAgain  onVideo onAdVideoBarClick");
                            param.onADPlayAgainClick();
                        }

                        public void onPageDismiss() {
                            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent    PlayAgain  onVideo onPageDismiss");
                            // A play-again dismissal reports open success and closed without
                            // consulting the rewarded flag.
                            param.openSuccess();
                            param.setStatusClosed();
                            rewardAds.remove(param.getId());
                        }

                        public void onVideoPlayError(int code, int extra) {
                            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent    PlayAgain  onVideo onVideoPlayError");
                        }

                        public void onVideoPlayEnd() {
                            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent    PlayAgain  onVideo onVideoComplete");
                            // Both play end and reward verify set the play-again status to true,
                            // so either one is enough.
                            param.setPlayAgainStatus(true);
                        }

                        public void onVideoSkipToEnd(long playDuration) {
                        }

                        public void onVideoPlayStart() {
                            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent    PlayAgain  onVideo onAdShow");
                            param.onADPlayAgainShow();
                        }

                        public void onRewardVerify() {
                            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent    PlayAgain  onVideo onRewardVerify");
                            param.setPlayAgainStatus(true);
                        }

                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent    PlayAgain  onVideo onRewardStepVerify taskType =" + taskType + "--currentTaskStatus = " + currentTaskStatus);
                        }

                        public void onExtraRewardVerify(int rewardCount) {
                        }
                    });
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Video load success" + param.getId());
                    return;
                }
                // Reached for a null or empty list, after onDataLoaded.
                param.setStatusLoadFail("", "Ad data is null");
                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Video load fail,adList return empty");
            }

            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            }
        });
    }

    public void discardAd(ADParam param) {
        // Returns null for an unknown or already shown id, which has no loss to report.
        KsRewardVideoAd ad = this.rewardAds.get(param.getId());
        // The lookup returns null for an unknown or already shown id, so no loss is reported for
        // it.
        if (param.isBidding() && ad != null) {
            this.mExposureFailedReason.winEcpm = CommonUtils.getLossNotice(ad.getECPM());
            ad.reportAdExposureFailed(2, this.mExposureFailedReason);
        }
        this.rewardAds.remove(param.getId());
    }

    public void showAd(ADParam param, ADContainer container) {
        KsRewardVideoAd ksRewardVideoAd = this.rewardAds.get(param.getId());
        // Removed before the checks, so a failed show also consumes the ad.
        this.rewardAds.remove(param.getId());
        LogUtil.i(KuaiShouAdapter.TAG,"KSAgent  " +( ksRewardVideoAd != null) + "---" + (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) + "--" + param.getId());
        // An ad that is present but not enabled also fails the open.
        if (ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable()) {
            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Video is null or is not enable");
            param.openFail("", "Video is null or is not enable");
            return;
        }
        // Reset before each show so that a reward from an earlier show does not count for this
        // one.
        this.rewarded = false;
        // Falls back to the application configuration when there is no activity.
        Configuration configuration = SDKManager.getInstance().getApplication().getResources().getConfiguration();
        KsVideoPlayConfig.Builder playConfigBuilder;
        // With a container, the activity's configuration overrides the application's when present;
        // a landscape orientation gives showLandscape(true) and any other gives false. Without a
        // container, the same test runs on the application configuration.
        if (container != null) {
            if (container.getActivity() != null) {
                configuration = container.getActivity().getResources().getConfiguration();
            }
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                playConfigBuilder = new KsVideoPlayConfig.Builder().showLandscape(true);
            } else {
                playConfigBuilder = new KsVideoPlayConfig.Builder().showLandscape(false);
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playConfigBuilder = new KsVideoPlayConfig.Builder().showLandscape(true);
        } else {
            playConfigBuilder = new KsVideoPlayConfig.Builder().showLandscape(false);
        }
        // Sound is always enabled.
        KsVideoPlayConfig config = playConfigBuilder.videoSoundEnable(true).build();
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            public void onVideoPlayError(int code, int extra) {
                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Video play error,errorCode=" + code + ",extra=" + extra);
                param.openFail(code + "", "extra:" + extra);
            }

            public void onVideoSkipToEnd(long playDuration) {
            }

            public void onExtraRewardVerify(int rewardCount) {
            }

            public void onAdClicked() {
                param.onClicked();
                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Video clicked");
            }

            public void onPageDismiss() {
                // The close result is decided 500 ms after dismissal, so a reward callback
                // arriving within that delay still counts.
                HandlerUtil.postDelayed(new Runnable() {
                    public void run() {
                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Video closed");
                        if (KsRewardVideoAgent.this.rewarded) {
                            param.openSuccess();
                        } else {
                            // Without a reward callback the open fails; the closed status is set
                            // in both cases.
                            param.openFail("", "Video is not rewarded");
                        }
                        param.setStatusClosed();
                    }
                }, 500);
            }

            public void onVideoPlayEnd() {
                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Video play end");
            }

            public void onVideoPlayStart() {
                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Video play start");
                param.onADShow();
            }

            public void onRewardVerify() {
                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Video reward");
                KsRewardVideoAgent.this.rewarded = true;
                param.onADReward();
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                // Any step verification counts as rewarded, even taskType 0, which sets no status.
                rewarded = true;
                LogUtil.e(KuaiShouAdapter.TAG,"KSAgent   onRewardStepVerify taskType =" + taskType + "--currentTaskStatus = " + currentTaskStatus);
                // A nonzero taskType maps currentTaskStatus 0, 1 and 2 to reward statuses 2, 3 and
                // 4 and any other value to 0; for example, taskType 1 with status 1 sets 3.
                if (taskType != 0) {
                    if (currentTaskStatus == 0) {
                        param.setRewardStatus(2);
                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent onRewardStepVerify set REWARD_STATUS_STAGE1");
                    } else if (currentTaskStatus == 1) {
                        param.setRewardStatus(3);
                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent onRewardStepVerify set REWARD_STATUS_STAGE2");
                    } else if (currentTaskStatus == 2) {
                        param.setRewardStatus(4);
                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent onRewardStepVerify set REWARD_STATUS_STAGE3");
                    } else {
                        param.setRewardStatus(0);
                        LogUtil.i(KuaiShouAdapter.TAG,"KSAgent onRewardStepVerify set REWARD_STATUS_DEFAULT");
                    }
                }
            }
        });
        // With no activity the ad, already removed, is never shown and the open fails.
        if (container == null || container.getActivity() == null) {
            LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     container is null");
            param.openFail("", "container is null");
            return;
        }
        // The bid price is set only once the container check has passed, just before showing.
        if (param.isBidding()) {
            ksRewardVideoAd.setBidEcpm(CommonUtils.getSecondWinNotice(ksRewardVideoAd.getECPM()));
        }
        ksRewardVideoAd.showRewardVideoAd(container.getActivity(), config);
    }
}
