/*
 * Loads one full-screen video ad per ADParam id, stores it in fullScreenAds, and later either
 * shows it or discards it. loadAd puts the first returned ad into the map. showAd or discardAd
 * then removes it, and so does the onFail branch of a bidding result. showAd puts false into
 * showResults, the start of playback turns it to true, and the dismiss callback reads the value to
 * report openSuccess or openFail. Every loss report reuses the one failReason object, setting its
 * winEcpm each time.
 */
package ks.ad.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.core.common.utils.LogUtil;

import java.util.List;

public class KsFullScreenVideoAdHolder {
    /**
     * Keyed by ADParam id. An entry lives from a successful load until showAd, discardAd or a lost
     * bid removes it. A second showAd for the same id finds nothing and reports openFail.
     */
    public SparseArray<KsFullScreenVideoAd> fullScreenAds = new SparseArray<>();
    //存储广告是否展示成功
    public SparseArray<Boolean> showResults = new SparseArray<>();
    /**
     * Shared by every loss report in this holder; winEcpm is overwritten just before each report.
     */
    public AdExposureFailedReason failReason;

    public KsFullScreenVideoAdHolder() {
        // The field has no initializer, so this check always passes and the constructor creates
        // the reason object.
        if (failReason == null) {
            failReason = new AdExposureFailedReason();
        }
    }

    /**
     * These static accessors take the holder explicitly; the load callbacks reach the shared state
     * through them with KsFullScreenVideoAdHolder.this.
     */
    public static AdExposureFailedReason getFailReason(KsFullScreenVideoAdHolder holder) {
        return holder.failReason;
    }

    //获取当前屏幕展示的方向
    private int getScreenOrientation(Activity activity) {
        // Returns landscape or else portrait, and falls back to the SDK manager's current
        // activity when none is given. With no activity at all the result is portrait.
        int orientation;
        if (activity != null) {
            if (activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            }
        } else {
            if (SDKManager.getInstance().getCurrentActivity() != null &&
                    SDKManager.getInstance().getCurrentActivity().getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            }
        }
        return orientation;
    }

    public static SparseArray<KsFullScreenVideoAd> getFullScreenAds(KsFullScreenVideoAdHolder holder) {
        return holder.fullScreenAds;
    }

    public static SparseArray<Boolean> getShowResults(KsFullScreenVideoAdHolder holder) {
        return holder.showResults;
    }

    /**
     * Does nothing; load progress is reported from the callbacks inside loadAd.
     */
    public void notifyLoadStart(ADParam param) {

    }

    /**
     * Drops an ad that will not be shown. For a bidding param it first reports a failed exposure
     * with reason code 2 and a loss price derived from the ad's own eCPM.
     */
    public void discardAd(ADParam param) {
        // The ad is read before the bidding check. A missing entry has no loss to report.
        KsFullScreenVideoAd ksFullScreenVideoAd = fullScreenAds.get(param.getId());
        if (param.isBidding() && ksFullScreenVideoAd != null) {
            failReason.winEcpm = CommonUtils.getLossNotice(ksFullScreenVideoAd.getECPM());
            ksFullScreenVideoAd.reportAdExposureFailed(2, failReason);
        }
        fullScreenAds.remove(param.getId());
    }

    public void showAd(final ADParam param, final ADContainer adContainer) {
        final KsFullScreenVideoAd ksFullScreenVideoAd = fullScreenAds.get(param.getId());
        // The entry is taken out before the enable check, so a null or disabled ad is consumed as
        // well and the show fails without leaving anything behind.
        showResults.put(param.getId(), false);
        fullScreenAds.remove(param.getId());
        LogUtil.i(KuaiShouAdapter.TAG, " ksFullScreenVideoAd.isAdEnable()" + (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()));
        if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable()) {
            if (param.isBidding()) {
                // Bidding params give the ad a bid price that CommonUtils.getSecondWinNotice
                // derives from the ad's eCPM, before the ad is shown.
                ksFullScreenVideoAd.setBidEcpm(CommonUtils.getSecondWinNotice(ksFullScreenVideoAd.getECPM()));
            }
            //用于展示场景中的逻辑调用
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Full screen video click");
                    param.onClicked();
                }

                @Override
                public void onPageDismiss() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Full screen video closed");
                    // The entry is put at the start of show. A play error or an earlier dismiss has
                    // removed it, and then the outcome is already reported.
                    if (Boolean.TRUE.equals(showResults.get(param.getId()))) {
                        param.openSuccess();
                    } else if (showResults.get(param.getId()) != null) {
                        param.openFail("", "ad is not show success");
                    }
                    showResults.remove(param.getId());
                    // Closed status is set on every dismiss, even when no open outcome is
                    // reported. Trace: start then dismiss gives openSuccess; dismiss with no start
                    // gives openFail; an error then dismiss gives only the error's openFail.
                    param.setStatusClosed();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Full screen video play error,errorCode=" + code + ",extra" + extra);
                    // A play error reports openFail here and drops the entry, so onPageDismiss
                    // does not report the open a second time.
                    param.openFail(code + "", extra + "");
                    showResults.remove(param.getId());
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Full screen video play end");
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Full screen video play start");
                    param.onADShow();
                    // If a play error comes after this, the entry is removed, so the dismiss
                    // reports nothing more even though onADShow already fired.
                    showResults.put(param.getId(), true);
                }

                @Override
                public void onSkippedVideo() {
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Full screen video ship");
                }
            });
            // showLandscape follows the container activity's orientation. With a null activity,
            // getScreenOrientation falls back to the SDK manager's current activity.
            final KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(true)//开启声音
                    .showLandscape(getScreenOrientation(adContainer.getActivity()) == Configuration.ORIENTATION_LANDSCAPE)
                    .build();
            //用于展示场景的管理调用
            ksFullScreenVideoAd.showFullScreenVideoAd(adContainer.getActivity(), config);
        } else {
            LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Full screen video is null or is not enable");
            // This covers both a missing entry (never loaded, already shown or discarded) and an
            // ad the SDK reports as not enabled.
            param.openFail("", "Full screen video is null or is not enable");
        }
    }

    public void loadAd(final ADParam param) {
        // The code must parse as a long once surrounding whitespace is trimmed. Otherwise
        // parseLong throws NumberFormatException out of loadAd before any request is made.
        long posId = Long.parseLong(param.getCode().trim());//从平台配置中获取到的广告id
        KsScene scene = new KsScene.Builder(posId)
                .screenOrientation(getScreenOrientation(null))//广告展示的方向
                .build();
        //获取KsAdSDK的一个广告加载管理器，并调用loadFullScreenVideoAd方法，请求一次全屏视频广告。用KsScene规定请求参数。
        //loadFullScreenVideoAd请求后，返回loadListener
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // Called before the list check, so an empty result still signals that data arrived
                // before it reports the load failure.
                param.onDataLoaded();
                if (list != null && list.size() > 0) {
                    //取出第一个广告
                    final KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                    getFullScreenAds(KsFullScreenVideoAdHolder.this).put(param.getId(), ksFullScreenVideoAd);
                    // A bidding load is not marked as a success yet. The eCPM is handed to
                    // biddingLoaded, and the success status is set only when the bidding result
                    // reports a win.
                    if (param.isBidding()) {
                        param.setBiddingResult(new ADParam.BiddingResult() {
                            @Override
                            public void onWin() {
                                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Full screen video  onWin ");
                                param.setStatusLoadSuccess();
                            }

                            @Override
                            public void onFail() {
                                // Reports the loss once, through the shared failReason.
                                getFailReason(KsFullScreenVideoAdHolder.this).winEcpm = CommonUtils.getLossNotice(list.get(0).getECPM());
                                list.get(0).reportAdExposureFailed(2, getFailReason(KsFullScreenVideoAdHolder.this));
                                // Removing the entry means a later discardAd for this id finds
                                // nothing and reports no second loss.
                                getFullScreenAds(KsFullScreenVideoAdHolder.this).remove(param.getId());
                                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Full screen video  onFail ");
                            }
                        });
                        // The result listener is set before the price is passed on.
                        param.biddingLoaded(ksFullScreenVideoAd.getECPM());
                    } else {
                        param.setStatusLoadSuccess();
                    }
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Full screen video load success");
                } else {
                    param.setStatusLoadFail("", "Ad data is null");
                    LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Full screen video load fail,list return empty.");
                }
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Full screen video load fail,errorCode=" + code + "errorMsg=" + msg);
                // The numeric SDK error code is passed on as a string, together with the SDK's
                // message.
                param.setStatusLoadFail(code + "", msg);
            }
        });
    }
}
