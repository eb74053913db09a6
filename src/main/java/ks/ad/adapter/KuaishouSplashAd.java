/*
 * Loads and shows full-screen splash ads through the ad SDK along two paths. loadSplash, show and
 * cancel work for an ADParam: a loaded ad is cached in splashAds under the param id, bidding
 * outcomes are reported back to the SDK, and show takes the ad out of the cache and displays it.
 * openSplash works without a param: it initializes the SDK, loads an ad and shows it at once,
 * sending events through ADParam.splashTrack with currentAdId. Both paths build the view in showAd
 * and remove it through closeSplash.
 */
package ks.ad.adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ad.kuaishou.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.LogUtil;

public class KuaishouSplashAd {

    public FrameLayout container;
    /**
     * The singleton is created lazily by getInstance. show displays through it, so a shown view is
     * tracked on the singleton's fields.
     */
    public static KuaishouSplashAd instance;
    /**
     * Ads are keyed by param id. loadSplash adds an entry on success, and show, cancel or a lost
     * bid removes it, so an id holds at most one pending ad.
     */
    public SparseArray<KsSplashScreenAd> splashAds = new SparseArray<>();

    /**
     * One shared object whose winEcpm is overwritten before each loss report. It is created only
     * in getInstance, so the reports in cancel and a bid's onFail rely on getInstance having run
     * first.
     */
    public static AdExposureFailedReason exposureFailedReason;

    public static KuaishouSplashAd getInstance() {
        if (instance == null) {
            instance = new KuaishouSplashAd();
        }
        if (exposureFailedReason == null) {
            exposureFailedReason = new AdExposureFailedReason();
        }
        return instance;
    }

    /**
     * Reports the cached ad as a lost bid (when bidding) and releases it.
     */
    public void cancel(ADParam param) {
        // An id with no cached ad has no loss to report.
        KsSplashScreenAd ad = splashAds.get(param.getId());
        if (param.isBidding() && ad != null) {
            exposureFailedReason.winEcpm = CommonUtils.getLossNotice(ad.getECPM());
            ad.reportAdExposureFailed(2, exposureFailedReason);
        }
        splashAds.remove(param.getId());
    }

    /**
     * The entry is removed before display, so each loaded ad is shown at most once. A second show
     * for the same id, or an id that never loaded, ends in openFail with "ksSplashScreenAd is
     * null".
     */
    public void show(ADParam param, ADContainer container) {
        KsSplashScreenAd ad = splashAds.get(param.getId());
        splashAds.remove(param.getId());
        if (ad != null) {
            if (param.isBidding()) {
                // A winning bid passes the SDK a price derived from the ad's own ECPM before the
                // ad is shown.
                ad.setBidEcpm(CommonUtils.getSecondWinNotice(ad.getECPM()));
            }
            KuaishouSplashAd.getInstance().showAd(param, container, ad);
        } else {
            param.openFail("", "ksSplashScreenAd is null");
        }

    }

    /**
     * A null param marks the openSplash path: the callbacks then report through splashTrack with
     * currentAdId instead of the param. The view is also kept in the static splashView so
     * removeSplashViews can detach it later.
     */
    public void showAd(ADParam param, ADContainer container, KsSplashScreenAd ksSplashScreenAd) {
        View view = splashView = ksSplashScreenAd.getView(SDKManager.getInstance().getApplication(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.i(KuaiShouAdapter.TAG, "KSSplash  onAdClicked");

                if (param != null)
                    param.onClicked();
                else {
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.CLICKED, currentAdId);
                }
            }

            @Override
            public void onAdShowError(int code, String msg) {
                Log.i(KuaiShouAdapter.TAG, "KSSplash  开屏⾴onAdShowError " + code + " extra " + msg);
                if (param != null)
                    param.openFail("" + code, msg);
                // A show error still tears down the splash views, so the failed view does not stay
                // on screen.
                KuaishouSplashAd.closeSplash(KuaishouSplashAd.this);
            }

            @Override
            public void onAdShowStart() {
                Log.i(KuaiShouAdapter.TAG, "KSSplash  onAdShowStart");
                if (param != null)
                    param.onADShow();
                else
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.SHOW, currentAdId);
            }

            @Override
            public void onAdShowEnd() {
                Log.i(KuaiShouAdapter.TAG, "KSSplash  onAdShowEnd");
                if (param != null) {
                    param.openSuccess();
                    param.setStatusClosed();
                } else {
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.CLOSE, currentAdId);
                }
                KuaishouSplashAd.closeSplash(KuaishouSplashAd.this);
            }

            @Override
            public void onSkippedAd() {
                // With a null param a skip sends no tracking event, unlike onAdShowEnd, which
                // tracks CLOSE.
                Log.i(KuaiShouAdapter.TAG, "KSSplash onSkippedAd");
                if (param != null) {
                    param.openSuccess();
                    param.setStatusClosed();
                }
                KuaishouSplashAd.closeSplash(KuaishouSplashAd.this);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });

        // With a caller's container the view goes there and splashContainer stays null, so
        // removeSplashViews only acts on splashView.
        if (container != null) {
            container.addADView(view, "splash");
        } else {
            // Without a container, a layout inflated from the current activity is added full size
            // to the SDK's "splash" layout, and the ad view goes into its inner frame.
            splashContainer = (FrameLayout) View.inflate(SDKManager.getInstance().getCurrentActivity(), R.layout.kuaishou_splash_container, null);
            SDKManager.getInstance().getLayout("splash").addView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.container = splashContainer.findViewById(R.id.splash_fragment_container);
            if (this.container != null)
                this.container.addView(splashView);
            this.container.setVisibility(View.VISIBLE);
            // An empty click listener makes the container clickable, so taps on it are consumed
            // rather than passed to views behind it.
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            splashContainer.setVisibility(View.VISIBLE);
        }
    }

    public static View splashView;

    /**
     * Set by openSplash and read by the null-param callbacks; a later openSplash call overwrites
     * it, so earlier callbacks then track under the newer id.
     */
    public static String currentAdId;

    /**
     * Both adId and appKey must be non-null or nothing is loaded. appKey becomes the SDK app id,
     * appVersion is only logged, and adId must parse as a long.
     */
    public void openSplash(String adId, String appKey, String appVersion) {
        Log.i(KuaiShouAdapter.TAG, "KSSpalsh   openSplash - id = " + adId + " appId = " + appKey + "  appKey = " + appVersion);
        if (adId != null && appKey != null) {
            Log.i(KuaiShouAdapter.TAG, "KSSpalsh   Start load Splash");
            currentAdId = adId;
            KuaishouSdkInit.init(SDKManager.getInstance().getApplication(), appKey);
            KsScene scene = new KsScene.Builder(Long.parseLong(adId))
                    .build();

            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.i(KuaiShouAdapter.TAG, "KSSpalsh   Splash load failed;errorCode=" + code + ",errorMsg=" + msg);
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADFAIL, currentAdId);
                }

                @Override
                public void onRequestResult(int adNumber) {
                    Log.i(KuaiShouAdapter.TAG, "KSSpalsh   Splash onRequestResult " + adNumber);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    ADParam.EVENTStatus status;
                    if (ksSplashScreenAd != null) {
                        // The ad is shown before LOADSUCC is tracked, and with no container the
                        // splash layout is built here.
                        showAd(null, null, ksSplashScreenAd);
                        status = ADParam.EVENTStatus.LOADSUCC;
                    } else {
                        Log.i(KuaiShouAdapter.TAG, "KSSpalsh   Splash loaded,but is not ready");
                        status = ADParam.EVENTStatus.LOADFAIL;
                    }
                    ADParam.splashTrack("kuaishou", status, currentAdId);
                }
            });
        } else {
            Log.i(KuaiShouAdapter.TAG, "KSSpalsh   appId or code is null");
        }
    }

    public FrameLayout splashContainer;

    /**
     * Static entry point for the listener callbacks, which close the splash through the outer
     * instance.
     */
    public static void closeSplash(KuaishouSplashAd ac) {
        ac.closeSplashView();
    }

    private void closeSplashView() {
        removeSplashViews();
    }

    /**
     * Clearing splashContainer after detaching it means a repeated call skips the container step.
     */
    public void removeSplashViews() {
        if (this.splashContainer != null) {
            ViewGroup parent = (ViewGroup) this.splashContainer.getParent();
            if (parent != null) {
                parent.removeView(this.splashContainer);
            }
            this.splashContainer = null;
        }
        UIConmentUtil.removeView(splashView);
    }

    /**
     * The code is trimmed before parsing, so surrounding spaces in the configured slot id are
     * allowed.
     */
    public void loadSplash(final ADParam param) {
        KsScene scene = new KsScene.Builder(Long.parseLong(param.getCode().trim()))
                .build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int code, String msg) {
                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Splash load failed;errorCode=" + code + ",errorMsg=" + msg);
                param.setStatusLoadFail(code + "", msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Splash onRequestResult  " + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // onDataLoaded is reported for every load callback, including a null ad, before
                // success or failure is set.
                param.onDataLoaded();
                if (ksSplashScreenAd != null) {
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Splash load success" + ksSplashScreenAd.getECPM());
                    // The ad is cached before any bidding result, so show can find it after a win
                    // and cancel or onFail can report the loss.
                    splashAds.put(param.getId(), ksSplashScreenAd);
                    if (param.isBidding()) {
                        // In bidding, load success is deferred. biddingLoaded offers the ad's
                        // ECPM, and later onWin marks the load successful while onFail reports the
                        // loss to the SDK and drops the cached ad.
                        param.setBiddingResult(new ADParam.BiddingResult() {
                            @Override
                            public void onFail() {
                                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Splash load bid onFail");
                                exposureFailedReason.winEcpm = CommonUtils.getLossNotice(ksSplashScreenAd.getECPM());
                                ksSplashScreenAd.reportAdExposureFailed(2, exposureFailedReason);
                                splashAds.remove(param.getId());
                            }

                            @Override
                            public void onWin() {
                                LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Splash load bid onWin");
                                param.setStatusLoadSuccess();
                            }
                        });
                        param.biddingLoaded(ksSplashScreenAd.getECPM());
                    } else {
                        param.setStatusLoadSuccess();
                    }
                } else {
                    LogUtil.i(KuaiShouAdapter.TAG, "KSAgent     Splash loaded,but is null");
                    param.setStatusLoadFail("", "ksSplashScreenAd is null");
                }
            }
        });
    }


    /**
     * Static accessors exposing the instance's cache and the shared loss-report object to other
     * code.
     */
    public static SparseArray<KsSplashScreenAd> getSplashAds(KuaishouSplashAd kuaishouSplashAd) {
        return kuaishouSplashAd.splashAds;
    }

    public static AdExposureFailedReason getExposureFailedReason() {
        return exposureFailedReason;
    }
}
