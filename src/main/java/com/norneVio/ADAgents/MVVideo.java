/*
 * Loads and plays rewarded videos from the ad SDK for ADParam requests, split by
 * adParam.isBidding() into a BidManager auction path and a direct-load path. A handler is parked
 * in videoBidViewMap or videoComViewMap under the ADParam id once its video has loaded. openVideo
 * removes the handler and shows it, passing the value of Utils.get_androidid() and a JSON string
 * carrying tradeId and sid. Playback events from every handler go to videoOpenParam, which
 * openVideo sets, and close reports success only for a completed view. The reward signal comes
 * from the end card and goes to the param captured at load time.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.common.param.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MVVideo {
    /**
     * Bidding-path handlers whose video has loaded, keyed by ADParam id.
     */
    public SparseArray<MBBidRewardVideoHandler> videoBidViewMap = new SparseArray<>();
    /**
     * Direct-load handlers whose video has loaded, keyed by ADParam id.
     */
    public SparseArray<MBRewardVideoHandler> videoComViewMap = new SparseArray<>();

    /**
     * Param of the latest openVideo call; the show, close, click and complete callbacks of all
     * handlers report to it rather than to their own load param.
     */
    public ADParam videoOpenParam;

    /**
     * Auctions adParam's code and prepares a bid handler built from the Application, which loads
     * only when onWin passes it the bid token. The bid result reaches the framework through
     * biddingLoaded, with 0 on failure.
     */
    private void loadBidVideo(final ADParam adParam) {
        LogUtil.i(MobivistaAdapter.TAG, "id="+adParam.getId()+",adParam.getCode()"+adParam.getCode());
        BidManager bidManager = new BidManager("", adParam.getCode());
        final MBBidRewardVideoHandler mbBidRewardVideoHandler = MBridgeSDKManager.getInstance().createMBBidRewardVideoHandler(SDKManager.getInstance().getApplication(), "", adParam.getCode());
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video   bid onFailed :" + msg);
                adParam.biddingLoaded(0);
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video   bid onSuccessed");
                // The token is read once, here, and captured for onWin.
                final String token = bidResponsed.getBidToken();
                // For example, a price of "0.8" gives 0.8 * 100 * 6.5 = 520.0, which the cast
                // turns into 520; parseFloat throws on a non-numeric string.
                int price = (int) (Float.parseFloat(bidResponsed.getPrice()) * 100 * 6.5);
                LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video   bid onSuccessed1--" + price);
                // The result callbacks are set before biddingLoaded so they exist when the price
                // is reported.
                adParam.setBiddingResult(new ADParam.BiddingResult() {
                    @Override
                    public void onWin() {
                        LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video  bid onWin--");
                        // The video loads only after winning; the win notice is sent after
                        // loadFromBid is started.
                        mbBidRewardVideoHandler.loadFromBid(token);
                        bidResponsed.sendWinNotice(SDKManager.getInstance().getApplication());
                    }

                    @Override
                    public void onFail() {
                        LogUtil.d(MobivistaAdapter.TAG, "MVAgent Video  bid onFail--");
                        bidResponsed.sendLossNotice(SDKManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());
                    }
                });
                adParam.biddingLoaded(price);
            }
        });
        bidManager.bid();

        mbBidRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, mbBidRewardVideoHandler.getRequestId() + "MVAgent Video load success,id=" + adParam.getId());
                // The handler's request id is stored under "request_id" before the status turns to
                // load success, so it is already set when that status is seen.
                adParam.setExtraInfo("request_id", mbBidRewardVideoHandler.getRequestId());
                // Parking happens on onVideoLoadSuccess, not on onLoadSuccess, which the log marks
                // as arriving before the video is downloaded.
                videoBidViewMap.put(adParam.getId(), mbBidRewardVideoHandler);
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MVAgent Video bid load fail. errorMsg:" + errorMsg + ",id=" + adParam.getId());
                adParam.setStatusLoadFail("", errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video bid onAdVideoShow,id=" + videoOpenParam.getId());
                videoOpenParam.onADShow();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video bid Close.RewardName:"
                        + rewardInfo.getRewardName()
                        + " RewardAmout:" + rewardInfo.getRewardAmount() + " isCompleteView:" + rewardInfo.isCompleteView() + ",id=" + videoOpenParam.getId());
                if (videoOpenParam != null) {
                    // A completed view maps to openSuccess, and anything else maps to openFail
                    // with "video is not complete"; both then close the param.
                    if (rewardInfo.isCompleteView()) {
                        videoOpenParam.openSuccess();
                    } else {
                        videoOpenParam.openFail("", "video is not complete");
                    }
                    videoOpenParam.setStatusClosed();
                }

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MVAgent Video bid Show Fail.errorMsg:" + errorMsg + ",id=" + videoOpenParam.getId());
                videoOpenParam.openFail("", errorMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video bid  Clicked,id=" + videoOpenParam.getId());
                if (videoOpenParam != null) {
                    videoOpenParam.onClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video bid Complete,,id=" + videoOpenParam.getId());
            }

            /**
             * show endcard
             */
            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video bid onEndcardShow,,id=" + videoOpenParam.getId());
                // The reward is raised when the end card shows, and it goes to adParam from load
                // time, not to videoOpenParam.
                adParam.onADReward();
            }

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                // onDataLoaded marks the data as loaded, but the load-success status waits for
                // onVideoLoadSuccess, once the video itself is ready.
                adParam.onDataLoaded();
                LogUtil.w(MobivistaAdapter.TAG, "MVAgent Video ad bid loads successfully, but not ready to be displayed,need to wait download video");
            }
        });
    }

    /**
     * Direct-load path with the same routing as loadBidVideo, but the handler comes from
     * createRewardVideoHandler and loads immediately.
     */
    private void loadCommonVideo(final ADParam adParam) {
        LogUtil.i(MobivistaAdapter.TAG, "id="+adParam.getId()+",adParam.getCode()"+adParam.getCode());
        final MBRewardVideoHandler mMBRewardVideoHandler = MBridgeSDKManager.getInstance().createRewardVideoHandler(SDKManager.getInstance().getApplication(), "", adParam.getCode());
        mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, mMBRewardVideoHandler.getRequestId() + "MVAgent Video load success,id=" + adParam.getId());
                adParam.setExtraInfo("request_id", mMBRewardVideoHandler.getRequestId());
                videoComViewMap.put(adParam.getId(), mMBRewardVideoHandler);
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MVAgent Video load fail. errorMsg:" + errorMsg + ",id=" + adParam.getId());
                adParam.setStatusLoadFail("", errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video onAdVideoShow,id=" + videoOpenParam.getId());
                videoOpenParam.onADShow();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video Close.RewardName:"
                        + rewardInfo.getRewardName()
                        + " RewardAmout:" + rewardInfo.getRewardAmount() + " isCompleteView:" + rewardInfo.isCompleteView() + ",id=" + videoOpenParam.getId());
                if (videoOpenParam != null) {
                    if (rewardInfo.isCompleteView()) {
                        videoOpenParam.openSuccess();
                    } else {
                        videoOpenParam.openFail("", "video is not complete");
                    }
                    videoOpenParam.setStatusClosed();
                }

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MVAgent Video Show Fail.errorMsg:" + errorMsg + ",id=" + videoOpenParam.getId());
                // As in the bidding path, a show failure is reported back as openFail.
                videoOpenParam.openFail("", errorMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video Clicked,id=" + videoOpenParam.getId());
                if (videoOpenParam != null) {
                    videoOpenParam.onClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Video Complete,,id=" + videoOpenParam.getId());
            }

            /**
             * show endcard
             */
            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                // As in the bid path, the reward follows the end card and goes to the load-time
                // param.
                adParam.onADReward();
            }

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                adParam.onDataLoaded();
                LogUtil.w(MobivistaAdapter.TAG, "MVAgent Video ad loads successfully, but not ready to be displayed,need to wait download video");
            }
        });
        // The listener is attached before load, so every load callback is received.
        mMBRewardVideoHandler.load();
    }

    /**
     * Drops the parked handler from the map chosen by the ad's bidding flag; null or unknown ids
     * leave both maps unchanged.
     */
    public void clearTimeOutAd(ADParam ad){
        if (ad != null) {
            if (ad.isBidding()) {
                videoBidViewMap.remove(ad.getId());
            } else {
                videoComViewMap.remove(ad.getId());
            }
        }
    }

    /**
     * adParam must be non-null; its bidding flag selects the auction path or the direct-load path.
     */
    public void loadVideo(ADParam adParam) {
        if (adParam.isBidding()) {
            loadBidVideo(adParam);
        } else {
            loadCommonVideo(adParam);
        }
    }

    /**
     * Records adParam as the target for playback callbacks, then takes the parked handler out of
     * its map so it plays at most once. A missing handler leads to openFail followed by closed.
     */
    public void openVideo(ADParam adParam) {
        videoOpenParam = adParam;
       LogUtil.i(MobivistaAdapter.TAG,"MVAgent 最终播放"+adParam.getCode()+"adParam.isBidding = "+adParam.isBidding()+".adParam.getId"+adParam.getId());
        if (adParam.isBidding()) {
            MBBidRewardVideoHandler videoHandler = videoBidViewMap.get(adParam.getId());
            // videoOpenParam was just set to adParam, so this removes the same id that was read.
            videoBidViewMap.remove(videoOpenParam.getId());
            if (videoHandler != null) {
                LogUtil.i(MobivistaAdapter.TAG,"MVAgent 最终播放"+adParam.getCode());
                // The extra data is a JSON object with tradeId and sid. A JSONException is only
                // printed, and the show still goes ahead with whatever fields were added.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tradeId", adParam.getTradeId());
                    jsonObject.put("sid", adParam.getSid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                videoHandler.showFromBid(Utils.get_androidid(), jsonObject.toString());
                return;
            }
        } else {
            MBRewardVideoHandler videoHandler = videoComViewMap.get(adParam.getId());
            // The entry is removed even when no handler was found.
            videoComViewMap.remove(videoOpenParam.getId());
            if (videoHandler != null) {
                LogUtil.i(MobivistaAdapter.TAG,"MVAgent 最终播放"+adParam.getCode());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tradeId", adParam.getTradeId());
                    jsonObject.put("sid", adParam.getSid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                videoHandler.show(Utils.get_androidid(), jsonObject.toString());
                return;
            }
        }
        // Reached only when the selected map had no handler for this id.
        adParam.openFail("", "openVideo not ready or video is null!");
        adParam.setStatusClosed();
        LogUtil.d(MobivistaAdapter.TAG, "MVAgent openVideo not ready!");
    }

    public void closeVideo(ADParam adParam) {
    }

}
