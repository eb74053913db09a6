/*
 * Adapts the openadsdk full-screen video ad to an ADParam-driven ad flow. loadAd builds an AdSlot
 * from the param and requests one ad. Once the SDK reports the video cached, the ad is kept in ads
 * under the param's id. showAd later takes that entry, attaches an interaction listener and plays
 * it in the container's activity. Bidding params also send win or loss price notices back to the
 * SDK, and every outcome is reported through the param's status callbacks.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.Size;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlineFullScreenVideoAdapter extends BaseAdAdapter {
    /**
     * Filled from the display size on each load and passed to setImageAcceptedSize.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Cached ads keyed by ADParam id. They are removed on close, release, removal or a lost bid.
     */
    public SparseArray<TTFullScreenVideoAd> ads = new SparseArray<>();
    /**
     * The first code id used with drop_flag 1. This class never resets it.
     */
    public String primeRit;
    public void updateScreenSize(Activity activity) {
        // The size comes from the application context through DeviceUtil.
        Size displaySize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getApplication());
        screenWidth =  displaySize.getWidth();
        screenHeight = displaySize.getHeight();
    }

    public void releaseAd(final ADParam param) {
        if (param.isBidding()) {
            if (ads.get(param.getId()) != null) {
                // A bidding ad is told it lost, priced by CommonUtils.getLossNotice from its
                // "price" extra with reason "102", before it is dropped.
                ads.get(param.getId()).loss((double) CommonUtils.getLossNotice((Integer) (ads.get(param.getId()).getMediaExtraInfo().get("price"))), "102", null);
            }
        }
        // Removal happens for bidding and non-bidding params alike. An absent id simply leaves the
        // array unchanged.
        ads.remove(param.getId());

    }

    public void showAd(final ADParam param, ADContainer adContainer) {
        TTFullScreenVideoAd ttFullScreenVideoAd = ads.get(param.getId());
        // For bids, the win notice is sent at show time, priced by getSecondWinNotice from the
        // ad's "price" extra.
        if(param.isBidding() && ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.win((double) CommonUtils.getSecondWinNotice((Integer) (ttFullScreenVideoAd.getMediaExtraInfo().get("price"))));
        }
        if (ttFullScreenVideoAd!=null) {
            // With no activity the ad is not shown but stays cached, so a later call with a usable
            // container can still show it.
            if (adContainer != null && adContainer.getActivity() != null) {
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        param.onADShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Toast.makeText(SDKManager.getInstance().getApplication(), "开始下载...", Toast.LENGTH_SHORT).show();
                        param.onClicked();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.e(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  onAdClose");
                        // Closing reports success, then drops the cached ad, so the id must be
                        // loaded again before it can be shown again.
                        param.openSuccess();
                        ads.remove(param.getId());
                        param.setStatusClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.e(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.e(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  onSkippedVideo");
                    }
                });
                // The listener is attached before playback starts so its callbacks cover this
                // show.
                ttFullScreenVideoAd.showFullScreenVideoAd(adContainer.getActivity());
            } else {
                LogUtil.d(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  adContainer is null or activity is null");
            }
        } else {
            LogUtil.d(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  openPlaqueVideo : TTFullScreenVideoAd == null  请先加载广告");
        }

    }

    public void removeAd(final ADParam param) {
        // Drops the cached ad without sending any bid notice, unlike releaseAd.
        ads.remove(param.getId());

    }

    public void loadAd(final ADParam param) {
        updateScreenSize(SDKManager.getInstance().getCurrentActivity());
        LogUtil.i(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  NativeInterstitial    adParam.getId:" + param.getId());

        // Asks for one preloaded ad. The express size is fixed at 500 by 500 whatever the screen
        // size.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(param.getCode())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra")//附加参数
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(2);//期望视频的播放方向

        // The prime settings apply only when strategy_extra is JSON with drop_flag equal to 1.
        String strategyExtra = param.getValue("strategy_extra");
        if (!TextUtils.isEmpty(strategyExtra)) {
            try {
                JSONObject obj = new JSONObject(strategyExtra);
                // getInt throws JSONException if drop_flag is absent or not an int. That is caught
                // below, and the slot is built without the prime settings. A missing or non-numeric
                // sessionId is caught the same way, and the slot goes without its load sequence.
                int drop_flag = obj.getInt("drop_flag");
                if (drop_flag == 1) {
                    // Set only once per adapter. A first load with code "A" and a later one with
                    // "B" both send "A" as the prime rit.
                    if (primeRit == null) {
                        primeRit = param.getCode(); // 首次使用时记下当前广告位代码
                    }
                    builder.setPrimeRit(primeRit);
                    builder.setAdloadSeq(Integer.valueOf(param.getValue("sessionId")));
                    LogUtil.i(HeadlineAdapter.TAG, "rit = " + primeRit + "---sessionId = " + param.getValue("sessionId"));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

        AdSlot adSlot = builder.build();
        // A new TTAdNative is created from the application context on every load.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(SDKManager.getInstance().getApplication());
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.e(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  errorCode" + code + "loadVideo : onError" + msg);
                param.setStatusLoadFail(String.valueOf(code), msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // request_id is copied only when the ad, its extra map and a non-empty id all
                // exist. onDataLoaded is signalled either way.
                if(ttFullScreenVideoAd != null && ttFullScreenVideoAd.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) ttFullScreenVideoAd.getMediaExtraInfo().get("request_id"))){
                    param.setExtraInfo("request_id", (String) ttFullScreenVideoAd.getMediaExtraInfo().get("request_id"));
                }
                param.onDataLoaded();

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtil.e(HeadlineAdapter.TAG, "HeadlinePlaqueVideo  loadInterstitial : onFullScreenVideoCached ");
                // The ad is stored only here, so showAd finds nothing between the load callback
                // and caching.
                ads.put(param.getId(), ttFullScreenVideoAd);

                if (param.isBidding()) {
                    if (ttFullScreenVideoAd == null) {
                        param.setStatusLoadFail("", "ttSplashAd==null");
                        return;
                    }
                    // For bids, success waits for the result: onWin marks the load successful,
                    // while onFail sends the loss notice and discards the ad.
                    param.setBiddingResult(new ADParam.BiddingResult() {
                        @Override
                        public void onFail() {
                            LogUtil.d(HeadlineAdapter.TAG, "HeadlinePlaqueVideo bid onFail");
                            if (ads.get(param.getId()) != null) {
                                ads.get(param.getId()).loss((double) CommonUtils.getLossNotice((Integer) (ads.get(param.getId()).getMediaExtraInfo().get("price"))),  "102", null);
                            }
                            ads.remove(param.getId());

                        }

                        @Override
                        public void onWin() {
                            LogUtil.d(HeadlineAdapter.TAG, "HeadlinePlaqueVideo bid onWin");
                            param.setStatusLoadSuccess();

                        }
                    });

                    Integer price = (Integer) ttFullScreenVideoAd.getMediaExtraInfo().get("price");
                    // The ad's "price" extra is submitted as this param's bid.
                    param.biddingLoaded(price);
                } else {
                    // Without bidding, a cached ad counts as loaded at once.
                    param.setStatusLoadSuccess();
                }

            }

            // The cached callback without an ad argument stores nothing. Storing happens only in
            // the overload that receives the ad.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }


}
