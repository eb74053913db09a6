/*
 * Bridges the ad SDK's reward video ads to the app's ADParam lifecycle. loadAd builds an AdSlot
 * from the ADParam and the screen size and requests a video. onRewardVideoAdLoad stores the
 * returned ad in adCache under the ADParam id. onRewardVideoCached then reports load success,
 * either directly or, for bidding, through a win/fail callback. showAd takes the cached ad,
 * attaches interaction and download listeners and shows it on the UI thread. onAdClose turns the
 * rewarded and skipped flags into openSuccess or openFail and drops the cache entry. The flags are
 * instance fields shared by every ad this object shows.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.Size;
import com.brilavan.core.kinetic.autotest.AutoTestFileUtils;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.config.ConfigVigame;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoManager extends BaseAdAdapter {
    /**
     * Set from onRewardVerify or onVideoComplete while an ad plays; read on skip and close, and
     * reset to false only after openSuccess has been reported.
     */
    public boolean rewarded = false;
    /** Set by a skip that has already failed the open, so that the close does not fail it again. */
    public boolean skipped = false;
    /**
     * Code id of the first request that had drop_flag 1; set once and reused as the prime rit for
     * every later such request, since nothing here clears it.
     */
    public String ritCode;
    /**
     * Filled by updateScreenSize on the first loadAd call and sent as the accepted image size;
     * both stay 0 until then.
     */
    public int screenHeight;
    public int screenWidth;
    //激励视频广告对象
    public final SparseArray<TTRewardVideoAd> adCache = new SparseArray<>();

    /**
     * Counts every loadAd call, the delayed replay included; only the value 1 defers the load, so
     * the replay (value 2) and all later calls build a request.
     */
    public int requestCount = 0;

    /**
     * Reads the application's display size into screenWidth and screenHeight.
     */
    public void updateScreenSize () {
        Size size = DeviceUtil.getDisplaySize(SDKManager.getInstance().getApplication());
        screenWidth = size.getWidth();
        screenHeight = size.getHeight();
    }

    /**
     * Drops the cached ad for this ADParam; a bidding ad still in the cache first reports a loss
     * priced from its media extra info.
     */
    public void releaseAd(final ADParam adParam) {
        //TTRewardVideoAd对象的loss方法反馈在bidding竞价失败的情况下调用
        if (adParam.isBidding () && adCache.get (adParam.getId ()) != null) {
            // The media extra info must hold an Integer under "price"; it goes through
            // CommonUtils.getLossNotice before being sent with the loss.
            adCache.get (adParam.getId ()).loss ((double) CommonUtils.getLossNotice ((Integer) adCache.get (adParam.getId ()).getMediaExtraInfo ().get ("price")),
                    "102", null);
        }
        // Removal runs for bidding and non-bidding ads alike, and does nothing when the id is not
        // cached.
        adCache.remove (adParam.getId ());
    }

    /**
     * Shows the ad cached for this ADParam. When no ad is cached, or the container or its activity
     * is missing, nothing is shown and only a log line is written.
     */
    public void showAd(final ADParam adParam, final ADContainer adContainer) {
        final TTRewardVideoAd mttRewardVideoAd = adCache.get (adParam.getId ());
        // The bidding win is reported whenever a bidding ad is cached, before the container check.
        if (adParam.isBidding () && mttRewardVideoAd != null) {
            //TTRewardVideoAd对象的win方法反馈在bidding竞价成功的情况下调用
            mttRewardVideoAd.win ((double) CommonUtils.getSecondWinNotice ((Integer) mttRewardVideoAd.getMediaExtraInfo ().get ("price")));

        }
        if (mttRewardVideoAd != null) {
            if (adContainer != null && adContainer.getActivity () != null) {
                LogUtil.d (HeadlineAdapter.TAG, "HeadlineVideo      openVideo : showRewardVideoAd");
                // Listeners are set before the show is posted, so they are attached when
                // showRewardVideoAd runs.
                mttRewardVideoAd.setRewardAdInteractionListener (new TTRewardVideoAd.RewardAdInteractionListener () {
                    // Copies the verify result into rewarded, so a false result clears a reward
                    // set by onVideoComplete; onADReward is called whatever the result.
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo      rewardVerify=" + rewardVerify + ",rewardAmount=" + rewardAmount + ",rewardName=" + rewardName);
                        rewarded = rewardVerify;
                        adParam.onADReward ();
                    }

                    // A skip before any reward fails the open here and sets skipped, so onAdClose
                    // will not fail it a second time; after a reward, the skip is only logged.
                    @Override
                    public void onSkippedVideo() {
                        LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo      Skip video");
                        if (!rewarded) {
                            skipped = true;
                            adParam.openFail ("", "Video skip");
                            Toast.makeText (SDKManager.getInstance().getApplication(), "视频跳过没有奖励哦", Toast.LENGTH_SHORT).show ();
                        }
                    }

                    // Completion alone counts as a reward; whichever of this and onRewardVerify
                    // runs last decides the flag.
                    @Override
                    public void onVideoComplete() {
                        rewarded = true;
                        LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo      onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo      onVideoError");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo      onRewardArrived=" + isRewardValid + ",rewardAmount=" + rewardType);
                    }

                    // Reports the show and writes the ADParam's params to the auto-test log.
                    @Override
                    public void onAdShow() {
                        adParam.onADShow ();
                        LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo      Video : onAdShow");
                        AutoTestFileUtils.writeLog (adParam.getParams ());
                    }

                    // Only an interaction type of 3 shows the toast; every click is reported.
                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo      type=" + mttRewardVideoAd.getInteractionType ());
                        if (mttRewardVideoAd.getInteractionType () == 3) {
                            Toast.makeText (SDKManager.getInstance().getApplication (), "正在跳转...", Toast.LENGTH_SHORT).show ();
                        }
                        adParam.onClicked ();
                    }

                    // Worked cases: rewarded gives openSuccess and resets rewarded; neither
                    // rewarded nor skipped gives openFail; a skip before reward has already
                    // failed, so nothing more is reported. In every case skipped is reset, the
                    // cached ad is dropped and the status is set to closed, so the next show needs
                    // a new load.
                    @Override
                    public void onAdClose() {
                        LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo      onVideo close");
                        //激励视频中途被打断，不回调奖励
                        if (rewarded) {
                            adParam.openSuccess ();
                            rewarded = false;
                        } else if (!skipped) {
                            adParam.openFail ("", "Video is not Reward");
                        }
                        skipped = false;
                        adCache.remove (adParam.getId ());
                        adParam.setStatusClosed ();
                    }
                });
                // Download progress is only logged; idle, active and installed events are ignored.
                mttRewardVideoAd.setDownloadListener (new TTAppDownloadListener () {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo      下载暂停");

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo  " + appName + "下载失败,路径=" + fileName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo    " + appName + "下载完成,路径=" + fileName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                // The show is posted to the UI thread of the SDK manager's current activity, yet
                // the ad is shown in the container's activity.
                SDKManager.getInstance().getCurrentActivity().runOnUiThread (new Runnable () {
                    @Override
                    public void run() {
                        mttRewardVideoAd.showRewardVideoAd (adContainer.getActivity ());
                    }
                });
            } else {
                LogUtil.d (HeadlineAdapter.TAG, "HeadlineVideo      adContainer is null or activity is null");
            }
        } else {
            LogUtil.d (HeadlineAdapter.TAG, "HeadlineVideo      openVideo : mttRewardVideoAd == null  请先加载广告");
        }
    }

    /**
     * Drops the cached ad without any bidding loss report, unlike releaseAd.
     */
    public void removeAd(ADParam adParam) {
        adCache.remove (adParam.getId ());
    }

    /**
     * Requests a reward video for this ADParam; the result arrives asynchronously through the
     * listener, which caches the ad and sets the ADParam's load status.
     */
    public void loadAd(final ADParam adParam) {
        //首次请求先获取屏幕尺寸，2秒后再加载
        requestCount++;
        // Worked case: the first call sets requestCount to 1, reads the screen size and replays
        // itself after 2000 ms; the replay makes it 2 and goes on to build the request. The
        // Handler posts to the looper of the thread that made the first call.
        if (requestCount == 1) {
            updateScreenSize ();
            Handler handler = new Handler ();
            handler.postDelayed (new Runnable () {
                @Override
                public void run() {
                    loadAd (adParam);
                }
            }, 2000);
            return;
        }

        // A configured screen orientation of 0 asks for landscape (2); any other value keeps
        // portrait (1).
        int orientation = 1; //1 portrait 2 landscape
        if (ConfigVigame.getInstance().getScreenOrientation() == 0)
            orientation = 2;
        // tradeId and sid go to the SDK as the media extra string; a JSON error is only printed,
        // leaving whatever fields were put before it.
        JSONObject extrajsonObject = new JSONObject ();
        try {
            extrajsonObject.put ("tradeId", adParam.getTradeId ());
            extrajsonObject.put ("sid", adParam.getSid ());
        } catch (JSONException e) {
            e.printStackTrace ();
        }

        LogUtil.i (HeadlineAdapter.TAG, "jsonObject = " + extrajsonObject.toString ());
        //AdSlot对象为请求广告所需的参数对象，设置代码位ID以及广告的尺寸
        AdSlot.Builder adBuilder = new AdSlot.Builder ()
                .setCodeId (adParam.getCode ())
                .setSupportDeepLink (true)
                .setExpressViewAcceptedSize (500, 500)
                .setImageAcceptedSize (screenWidth, screenHeight)
                .setUserID(Utils.get_androidid()) //用户id
                .setMediaExtra(extrajsonObject.toString()) //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .setAdLoadType(TTAdLoadType.PRELOAD);//标注此次的广告请求用途为预加载
        // strategy_extra is optional. When present, it must be JSON with an int drop_flag;
        // otherwise the JSONException is printed and the request goes without prime rit and load
        // sequence.
        String extra = adParam.getValue ("strategy_extra");
        if (!TextUtils.isEmpty (extra)) {
            try {
                JSONObject jsonObject = new JSONObject (extra);
                int flag = jsonObject.getInt ("drop_flag");
                if (flag == 1) {
                    // Worked case: a first drop_flag request with code A stores A; a later one
                    // with code B still sends A as the prime rit.
                    if (ritCode == null) ritCode = adParam.getCode ();//记录第一个代码位id
                    adBuilder.setPrimeRit (ritCode);//当drop_flag=1时，传递最初的primeRit
                    // A sessionId that does not parse as an int is caught below, and the slot
                    // goes without its load sequence.
                    adBuilder.setAdloadSeq (Integer.valueOf (adParam.getValue ("sessionId")));
                    LogUtil.i (HeadlineAdapter.TAG, "rit = " + ritCode + "---sessionId = " + adParam.getValue ("sessionId"));
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace ();
            }
        }


        AdSlot adSlot = adBuilder.build ();

        TTAdManager ttAdManager = TTAdSdk.getAdManager ();
        // A new native loader is made from the application context on each request.
        TTAdNative mTTAdNative = ttAdManager.createAdNative(SDKManager.getInstance().getApplication());

        mTTAdNative.loadRewardVideoAd (adSlot, new TTAdNative.RewardVideoAdListener () {
            // A load failure reports the SDK's numeric code as a string, together with its
            // message.
            @Override
            public void onError(int code, String message) {
                LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo      loadVideo : onError" + message);
                adParam.setStatusLoadFail (String.valueOf (code), message);
            }

            // The no-argument variant does nothing; the status work happens in the variant that
            // receives the ad.
            @Override
            public void onRewardVideoCached() {
            }

            // For a non-bidding ad, caching means load success. For a bidding ad, success waits
            // for the bid result, and a null ad fails the load at once.
            @Override
            public void onRewardVideoCached(final TTRewardVideoAd mttRewardVideoAd) {
                LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo      loadVideo : onRdVideoCached有参数");
                // 激励视频广告素材加载到bidding之后的回调,ttRewardVideoAd 广告数据;
                if (adParam.isBidding ()) {
                    if (mttRewardVideoAd == null) {
                        adParam.setStatusLoadFail ("", "ttRewardVideoAd==null");
                        return;
                    }

                    adParam.setBiddingResult (new ADParam.BiddingResult () {
                        @Override
                        public void onWin() {
                            adParam.setStatusLoadSuccess ();
                        }

                        // A lost bid reports the loss to the ad cached by onRewardVideoAdLoad and
                        // drops it, the same steps as releaseAd; with no cached ad, only the
                        // removal runs.
                        @Override
                        public void onFail() {
                            if (adCache.get (adParam.getId ()) != null) {
                                adCache.get (adParam.getId ()).loss ((double) CommonUtils.getLossNotice ((Integer) adCache.get (adParam.getId ()).getMediaExtraInfo ().get ("price")),
                                        "102", null);
                            }
                            adCache.remove (adParam.getId ());
                        }
                    });
                    // Hands the ad's Integer price from its media extra info to the ADParam
                    // bidding step; onWin above is what sets load success.
                    adParam.biddingLoaded ((Integer) mttRewardVideoAd.getMediaExtraInfo ().get ("price"));

                } else {
                    adParam.setStatusLoadSuccess ();
                }
            }

            // Copies a non-empty request_id from the media extra info into the ADParam, reports
            // the data as loaded and caches the ad under the ADParam id, replacing any ad already
            // stored there.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd mttRewardVideoAd) {
                LogUtil.i (HeadlineAdapter.TAG, "HeadlineVideo      loadVideo : onRdVideoVrLoad" + adParam.getId ());
                if (!(mttRewardVideoAd == null || mttRewardVideoAd.getMediaExtraInfo () == null || TextUtils.isEmpty ((String) mttRewardVideoAd.getMediaExtraInfo ().get ("request_id")))) {
                    adParam.setExtraInfo ("request_id", (String) mttRewardVideoAd.getMediaExtraInfo ().get ("request_id"));
                }
                adParam.onDataLoaded ();
                adCache.put (adParam.getId (), mttRewardVideoAd);

                assert mttRewardVideoAd != null;
                // Play-again callbacks report their own show and click, and set the play-again
                // status on completion or a verified reward; close, error, skip and arrival are
                // ignored.
                mttRewardVideoAd.setRewardPlayAgainInteractionListener (new TTRewardVideoAd.RewardAdInteractionListener () {
                    @Override
                    public void onAdShow() {
                        LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo    PlayAgain  onVideo onAdShow");
                        adParam.onADPlayAgainShow ();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo    PlayAgain  onVideo onAdVideoBarClick");
                        adParam.onADPlayAgainClick ();
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo    PlayAgain  onVideo onVideoComplete");
                        adParam.setPlayAgainStatus (true);
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtil.e (HeadlineAdapter.TAG, "HeadlineVideo    PlayAgain  onVideo onRewardVerify");
                        if (rewardVerify) {
                            adParam.setPlayAgainStatus (true);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }
                });
            }

        });
    }
}
