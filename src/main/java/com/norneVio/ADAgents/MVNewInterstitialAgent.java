/*
 * Loads and shows new-interstitial ads from the ad SDK for ADParam requests, along one of two
 * paths chosen by adParam.isBidding(). The bidding path runs a BidManager auction and loads by bid
 * token only when the framework reports a win; the common path loads at once. A handler whose
 * resources finish loading is parked in mbBidArray or mbComArray under the ADParam id.
 * openNewInterstitial takes it out and shows it, and clearTimeOutAd drops it. Show, click and
 * close events from every handler go to plaqueOpenParam, and openPlaqueArray records whether that
 * id really appeared so that close can report success.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;

public class MVNewInterstitialAgent {
    /**
     * Bidding-path handlers whose resources have loaded, keyed by ADParam id; entries are added
     * only in onResourceLoadSuccess and removed by open or clearTimeOutAd.
     */
    public SparseArray<MBBidInterstitialVideoHandler> mbBidArray = new SparseArray<>();
    /**
     * Common-path counterpart of mbBidArray, filled the same way from the common listener.
     */
    public SparseArray<MBNewInterstitialHandler> mbComArray = new SparseArray<>();
    /**
     * Assigned by the constructor rather than by getInstance, so whichever agent was constructed
     * last is the one returned.
     */
    public static MVNewInterstitialAgent instance = null;

    /**
     * Creates an agent on first use; the result of new is not assigned here because the
     * constructor stores itself into instance. There is no synchronization around the null check.
     */
    public static MVNewInterstitialAgent getInstance() {
        if (instance == null) {
            new MVNewInterstitialAgent();
        }
        return instance;
    }
    public MVNewInterstitialAgent(){
        instance=this;
    }


    /**
     * Starts an auction for adParam's code and attaches show and load routing to a bid handler,
     * which loads nothing until onWin hands it the bid token. The bid outcome reaches the
     * framework through biddingLoaded, and the load outcome through the status setters.
     */
    private void loadBidNewInterstitial(final ADParam adParam) {
        BidManager bidManager = new BidManager("", adParam.getCode());
        LogUtil.i(MobivistaAdapter.TAG, "loadBidNewInterstitial adParam.getId = "+adParam.getId());
        final MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler = MBridgeSDKManager.getInstance().createBidInterstitialVideoHandler(SDKManager.getInstance().getCurrentActivity(), "", adParam.getCode());
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String msg) {
                LogUtil.d(MobivistaAdapter.TAG, "MNewInterstitialAgent  bid onFailed :" + msg);
                // A failed bid is reported as price 0.
                adParam.biddingLoaded(0);
            }

            @Override
            public void onSuccessed(final BidResponsed bidResponsed) {
                // Registered before biddingLoaded below, so the win and loss callbacks are already
                // in place when the price is handed over.
                adParam.setBiddingResult(new ADParam.BiddingResult() {
                    @Override
                    public void onFail() {
                        LogUtil.d(MobivistaAdapter.TAG, "MNewInterstitialAgent  bid onFail--");
                        bidResponsed.sendLossNotice(SDKManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());
                    }

                    @Override
                    public void onWin() {
                        LogUtil.d(MobivistaAdapter.TAG, " bid onWin--"+bidResponsed.getBidToken());
                        // Loading starts only after a win, and the token ties the load to this bid
                        // response; the win notice follows.
                        mbBidInterstitialVideoHandler.loadFromBid(bidResponsed.getBidToken());
                        bidResponsed.sendWinNotice(SDKManager.getInstance().getApplication());
                    }
                });
                // The price string is scaled and truncated to an int, for example "1.5" gives 1.5
                // * 100 * 6.5 = 975.0, so 975. A non-numeric price makes parseFloat throw
                // NumberFormatException.
                int price = (int) (Float.parseFloat(bidResponsed.getPrice()) * 100 * 6.5);
                LogUtil.d(MobivistaAdapter.TAG, "MNewInterstitialAgent  bid getSuccessed1--" + price);
                adParam.biddingLoaded(price);
            }
        });
        bidManager.bid();

        mbBidInterstitialVideoHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                LogUtil.w(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load onLoadCampaignSuccess.id="+adParam.getId());
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.w(MobivistaAdapter.TAG, "MVInterstitiaPictureAgent  Plaque load intersitialad  picture Success.id="+adParam.getId());
                // The handler becomes available to openNewInterstitial only here, after the
                // resources load, and not at onLoadCampaignSuccess.
                mbBidArray.put(adParam.getId(), mbBidInterstitialVideoHandler);
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load intersitialad picture fail. errorMsg:" + errorMsg+".id="+adParam.getId());
                adParam.setStatusLoadFail("", errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowSuccess");
                // Show events use plaqueOpenParam, the param of the latest open call, not the
                // adParam captured at load. The true flag set here is what onAdClose checks.
                openPlaqueArray.put(plaqueOpenParam.getId(), true);
                plaqueOpenParam.onADShow();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowFail : " +errorMsg);
                plaqueOpenParam.openFail("",errorMsg);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // openSuccess is reported only if onAdShow ran after open set this id's flag to
                // false. The flag is then removed and the status set to closed either way.
                if (openPlaqueArray.get(plaqueOpenParam.getId())) {
                    plaqueOpenParam.openSuccess();
                }
                openPlaqueArray.remove(plaqueOpenParam.getId());
                plaqueOpenParam.setStatusClosed();
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                plaqueOpenParam.onClicked();
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        });

    }


    /**
     * Common path: it builds the handler directly, attaches the same show and close routing as the
     * bid path, and loads immediately. Unlike the bid path, it also calls onDataLoaded when the
     * resources load.
     */
    private void loadCommonNewInterstitial(final ADParam adParam) {
        final MBNewInterstitialHandler mBridgeNewInterstitialHandler = new MBNewInterstitialHandler(SDKManager.getInstance().getCurrentActivity(), "", adParam.getCode());

        mBridgeNewInterstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                LogUtil.w(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load onLoadCampaignSuccess.id="+adParam.getId());
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.w(MobivistaAdapter.TAG, "MVInterstitiaPictureAgent  Plaque load intersitialad  picture Success.id="+adParam.getId());
                mbComArray.put(adParam.getId(), mBridgeNewInterstitialHandler);
                // onDataLoaded is sent before the status becomes load success.
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  Plaque load intersitialad picture fail. errorMsg:" + errorMsg+".id="+adParam.getId());
                adParam.setStatusLoadFail("", errorMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowSuccess");
                openPlaqueArray.put(plaqueOpenParam.getId(), true);
                plaqueOpenParam.onADShow();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MNewInterstitialAgent  onInterstitialShowFail : " +errorMsg);
                plaqueOpenParam.openFail("",errorMsg);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (openPlaqueArray.get(plaqueOpenParam.getId())) {
                    plaqueOpenParam.openSuccess();
                }
                openPlaqueArray.remove(plaqueOpenParam.getId());
                plaqueOpenParam.setStatusClosed();
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                plaqueOpenParam.onClicked();
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        });
        // Loading starts only after the listener is attached, so no load callback arrives without
        // a listener.
        mBridgeNewInterstitialHandler.load();
    }

    /**
     * Removes a parked handler from the map that matches the ad's bidding flag. A null ad or an id
     * that is not parked changes nothing.
     */
    public void clearTimeOutAd(ADParam ad) {
        if (ad != null) {
            if (ad.isBidding()) {
                mbBidArray.remove(ad.getId());
            } else {
                mbComArray.remove(ad.getId());
            }
        }
    }

    /**
     * adParam must be non-null; its bidding flag picks the auction path or the direct-load path.
     */
    public void loadNewInterstitial(ADParam adParam) {
        if(adParam.isBidding()) {
            loadBidNewInterstitial(adParam);
        }else {
            loadCommonNewInterstitial(adParam);
        }
    }

    /**
     * Shared by the listeners of every loaded handler and overwritten on each open, so callbacks
     * from an earlier ad are reported against the newest param.
     */
    public ADParam plaqueOpenParam;
    //存储当前正在展示的插屏
    public SparseArray<Boolean> openPlaqueArray = new SparseArray<>();
    /**
     * Sets the shown flag to false first so that onAdShow can flip it. It then takes the parked
     * handler out of its map and shows it, which means a loaded handler is shown at most once. If
     * nothing was parked, it reports openFail and closes.
     */
    public void openNewInterstitial(ADParam adParam, ADContainer container) {
        plaqueOpenParam=adParam;
        openPlaqueArray.put(adParam.getId(), false);
        if (adParam.isBidding()) {
            MBBidInterstitialVideoHandler handler = mbBidArray.get(adParam.getId());
            // The entry is removed whether or not a handler was found.
            mbBidArray.remove(adParam.getId());
            if (handler != null) {
                handler.showFromBid();
                return;
            }else{
                LogUtil.i(MobivistaAdapter.TAG, "MBBidInterstitialVideoHandler picture is not ready or is null");
            }

        } else {
            MBNewInterstitialHandler handler = mbComArray.get(adParam.getId());
            mbComArray.remove(adParam.getId());
            if (handler != null) {
                handler.show();
                return;
            }
        }

        // Reached only when the matching map held no handler for this id.
        adParam.openFail("", "MNewInterstitialAgent picture is not ready or is null");
        adParam.setStatusClosed();
    }

}
