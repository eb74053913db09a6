/*
 * Requests one native ad and turns it into a NativeAdData holding the title, description, icon, a
 * button label, a logo, and either image URLs or a video view with a render type. The SDK's
 * download and video callbacks are forwarded to listeners that the NativeAdData holds when each
 * event fires. The raw ad is kept in nativeAds from load until the view is registered, a bid is
 * lost or discardAd runs. Without bidding the data goes to the param at once; with bidding it goes
 * only on a win. Every loss report reuses the one failReason object.
 */
package ks.ad.adapter;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ad.kuaishou.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.core.common.utils.BitmapUtils;
import com.brilavan.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KsNativeAdLoader {

    /**
     * Keyed by ADParam id. The ad is stored as soon as it is read, before the material checks, so
     * a load that later fails a check still leaves it here until discardAd removes it.
     */
    public SparseArray<KsNativeAd> nativeAds = new SparseArray<>();
    /**
     * Shared by both loss paths; winEcpm is overwritten before each report.
     */
    public AdExposureFailedReason failReason;

    public KsNativeAdLoader() {
        if (failReason == null) {
            failReason = new AdExposureFailedReason();
        }
    }

    public static AdExposureFailedReason getFailReason(KsNativeAdLoader loader) {
        return loader.failReason;
    }

    /**
     * A static accessor that takes the loader explicitly.
     */
    public static SparseArray<KsNativeAd> getNativeAds(KsNativeAdLoader loader) {
        return loader.nativeAds;
    }

    public void loadAd(final ADParam param) {

        // The code is parsed without trimming, so any non-numeric text, whitespace included,
        // throws NumberFormatException before the request.
        KsScene scene = new KsScene.Builder(Long.parseLong(param.getCode()))
                .adNum(1) // 请求广告数量为1条
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                param.onDataLoaded();
                // A null list, an empty list and a null first element all count as a load failure.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Msg load fail,data return empty");
                    param.setStatusLoadFail("", "Msg load fail,data return empty");
                } else {
                    LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Msg load data loaded");
                    final KsNativeAd nativeAd = list.get(0);
                    nativeAds.put(param.getId(), nativeAd);
                    // Built on the application context, not an activity.
                    final NativeAdData data = new NativeAdData(SDKManager.getInstance().getApplication(), param);
                    LogUtil.e(KuaiShouAdapter.TAG, nativeAd.getAppIconUrl() + "--" + nativeAd.getAdSourceLogoUrl(0));
                    // The logo comes from a bundled drawable, decoded and scaled to 30 by 30.
                    data.setAdLogo(BitmapUtils.changeBitmapSize(BitmapFactory.decodeResource(SDKManager.getInstance().getApplication().getResources(), R.drawable.ks_logo), 30, 30));
                    data.setTittle(nativeAd.getAppName());
                    data.setDesc(nativeAd.getAdDescription());
                    data.setIconBitmapUrl(nativeAd.getAppIconUrl());

                    data.setButtonText(nativeAd.getActionDescription() != null ? nativeAd.getActionDescription() : "立即下载");
                    // Interaction type 2 gets the label "立即查看"; every other value gets "立即下载".
                    if (nativeAd.getInteractionType() == 2) {
                        data.setButtonText("立即查看");
                    } else {
                        data.setButtonText("立即下载");
                    }
                    // Progress, finish, install and failure are forwarded only if the data has a
                    // download listener when the event arrives. Idle and start are ignored. A
                    // failure is passed on as code -1 with an empty message.
                    nativeAd.setDownloadListener(new KsAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadStarted() {

                        }

                        @Override
                        public void onProgressUpdate(int progress) {
                            if (data.getDownloadListener() != null) {
                                data.getDownloadListener().downloadActive(progress);
                            }
                        }

                        @Override
                        public void onDownloadFinished() {
                            if (data.getDownloadListener() != null) {
                                data.getDownloadListener().downloadFinished();
                            }
                        }



                        @Override
                        public void onInstalled() {
                            if (data.getDownloadListener() != null) {
                                data.getDownloadListener().appInstalled();
                            }
                        }

                        @Override
                        public void onDownloadFailed() {
                            if (data.getDownloadListener() != null) {
                                data.getDownloadListener().downloadFailed(-1, "");
                            }
                        }

                    });

                    // Material type 1 is video, 3 is a group of images and 2 is a single image;
                    // any other value fails. Each failing branch calls setStatusLoadFail and
                    // returns, which skips view registration and bidding below.
                    if (nativeAd.getMaterialType() == 1) { // 视频类型广告
                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg is video type");
                        // Start, error and completion go to the data's media listener if one is
                        // set; pause, resume and ready are ignored. The error's extra value is
                        // passed on as text prefixed with "extra:".
                        nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                            @Override
                            public void onVideoPlayStart() {
                                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg onVideoPlayStart");
                                if (data.getMediaListener() != null) {
                                    data.getMediaListener().onVideoAdStartPlay();
                                }
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg onVideoPlayError,what=" + code + ",extra=" + extra);
                                if (data.getMediaListener() != null) {
                                    data.getMediaListener().onVideoError(code, "extra:" + extra);
                                }
                            }

                            @Override
                            public void onVideoPlayComplete() {
                                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg onVideoPlayComplete");
                                if (data.getMediaListener() != null) {
                                    data.getMediaListener().onVideoAdComplete();
                                }
                            }

                            @Override
                            public void onVideoPlayPause()
                            {

                            }

                            @Override
                            public void onVideoPlayResume() {

                            }

                            @Override
                            public void onVideoPlayReady() {

                            }
                        });
                        // Sound is off and dataFlowAutoStart is on for this inline video.
                        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(false)
                                .dataFlowAutoStart(true)
                                .build();
                        // With no cover image the list stays empty but is still set.
                        List<String> videoimgList = new ArrayList<>();
                        KsImage ksImage = nativeAd.getVideoCoverImage();
                        if (ksImage != null) {
                            videoimgList.add(ksImage.getImageUrl());
                        }
                        data.setImageList(videoimgList);//添加视频封面图
                        // The video view is created on the application context.
                        View videoView = nativeAd.getVideoView(SDKManager.getInstance().getApplication(), config);
                        // A view that already has a parent is rejected just like a null one, and
                        // the load fails.
                        if (videoView == null || videoView.getParent() != null) {
                            param.setStatusLoadFail("", "Ad type is video,but video is null");
                            return;
                        } else {
                            LogUtil.i(KuaiShouAdapter.TAG, "msg width = " + videoView.getWidth() + "--msg height = " + videoView.getHeight());
                            HashMap<String, String> params = param.getParams();
                            // The view's current width and height are written as strings into the
                            // param's params map.
                            params.put("width", String.valueOf(videoView.getWidth()));
                            params.put("height", String.valueOf(videoView.getHeight()));
                            data.setMediaView(videoView);
                        }
                        data.setRenderType("video");

                    } else if (nativeAd.getMaterialType() == 3) { // 组图广告
                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg is group image type");
                        List<KsImage> imgs = nativeAd.getImageList();
                        List<String> tempList = new ArrayList<String>();
                        if (imgs == null || imgs.isEmpty()) {
                            param.setStatusLoadFail("", "Msg is group image list is null");
                            LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg is group image list is null");
                            return;
                        } else {
                            // Null or invalid images are skipped. For example, three images with
                            // two invalid give a list of one URL. If none are valid the load
                            // fails.
                            for (int i = 0; i < imgs.size(); i++) {
                                KsImage image = nativeAd.getImageList().get(i);
                                if (image == null || !image.isValid()) {
                                    continue;
                                }
                                tempList.add(image.getImageUrl());
                            }
                            if (tempList.isEmpty()) {
                                param.setStatusLoadFail("", "Image urls is null");
                                return;
                            }
                            data.setImageList(tempList);
                        }
                        data.setRenderType("GroupImgs");
                    } else if (nativeAd.getMaterialType() == 2) { // 单图广告
                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg is single image type");
                        // Only the first image is checked. If it is invalid the load fails, even
                        // when later images are valid.
                        if (nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty()) {
                            param.setStatusLoadFail("", "Img list is null");
                            return;
                        } else {
                            KsImage image = nativeAd.getImageList().get(0);
                            if (image == null || !image.isValid()) {
                                param.setStatusLoadFail("", "Img url is null");
                                return;
                            } else {
                                List<String> imageUrls = new ArrayList<>();
                                imageUrls.add(image.getImageUrl());
                                data.setImageList(imageUrls);
                            }
                        }
                        data.setRenderType("SignleImg");
                    } else { // 未知类型
                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg is unknown type");
                        param.setStatusLoadFail("", "Msg is unknown type");
                        return;
                    }
                    // Runs when the host binds its views. The ad leaves nativeAds first, so a
                    // later discardAd reports no loss. A bidding param then gets its bid price
                    // from getSecondWinNotice, and the views are registered for show and click
                    // callbacks.
                    data.setRegisterViewListener(new NativeData.RegisterViewListener() {
                        @Override
                        public void registerAd(ViewBinder viewBinder, List<View> clickView, FrameLayout.LayoutParams lp) {
                            View loayView = viewBinder.getLoayView();
                            nativeAds.remove(param.getId());
                            if (param.isBidding()) {
                                nativeAd.setBidEcpm(CommonUtils.getSecondWinNotice(nativeAd.getECPM()));
                            }
                            nativeAd.registerViewForInteraction((ViewGroup)loayView, clickView, new KsNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdShow(KsNativeAd ksNativeAd) {
                                    if (ksNativeAd != null) {
                                        // An openType of "plaque" suppresses onADShow here. A null
                                        // ad in the callback reports neither a show nor a click.
                                        if (!param.getValue("openType").equals("plaque")) {
                                            param.onADShow();
                                        }
                                    }
                                }

                                @Override
                                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                                    if (ksNativeAd != null) {
                                        LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg clicked");
                                        param.onClicked();
                                    }
                                }

                                @Override
                                public void onDownloadTipsDialogShow() {

                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {

                                }

                                @Override
                                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                                    // Returns false for every download dialog request.
                                    return false;
                                }
                            });
                        }
                    });

                    // With bidding, the data reaches the param only in onWin. onFail reports a
                    // failed exposure with reason code 2 and a loss price derived from the eCPM,
                    // then drops the ad.
                    if (param.isBidding()) {
                        param.setBiddingResult(new ADParam.BiddingResult() {
                            @Override
                            public void onWin() {
                                param.setNativeDataLoadSuccess(data);
                                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg onWin-" + nativeAd.getECPM());
                            }

                            @Override
                            public void onFail() {
                                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Msg onFail");
                                failReason.winEcpm = CommonUtils.getLossNotice(nativeAd.getECPM());
                                nativeAd.reportAdExposureFailed(2, failReason);
                                nativeAds.remove(param.getId());
                            }
                        });
                        // The listener is in place before the eCPM is handed to biddingLoaded.
                        param.biddingLoaded(nativeAd.getECPM());
                    } else {
                        param.setNativeDataLoadSuccess(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(KuaiShouAdapter.TAG, "KSAgent     Msg load fail,errorCode=" + code + "errorMsg=" + msg);
                // The numeric error code is passed on as a string, together with the SDK's
                // message.
                param.setStatusLoadFail(code + "", msg);
            }
        });
    }

    public void discardAd(ADParam param) {
        // After registerAd or a lost bid the ad is gone, and no loss is reported again.
        if (param.isBidding() && nativeAds.get(param.getId()) != null) {
            // Uses the same loss price and reason code 2 as the bidding onFail path. It applies
            // only to bidding params whose ad is still stored.
            failReason.winEcpm = CommonUtils.getLossNotice(nativeAds.get(param.getId()).getECPM());
            nativeAds.get(param.getId()).reportAdExposureFailed(2, failReason);
        }
        nativeAds.remove(param.getId());
    }
}
