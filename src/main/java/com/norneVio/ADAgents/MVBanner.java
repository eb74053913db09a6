/*
 * Shows MBridge banner ads for ADParam requests in two modes. Without bidding, loadBanner only
 * marks the param loaded, and openBanner does the real load on one shared view, then adds it to
 * the container when the load succeeds. With bidding, loadBanner runs a bid through loadBidBanner,
 * which loads a fresh view on a win and stores it by param id; openBanner then just attaches that
 * stored view. Both maps are keyed by ADParam id and emptied by closeBanner, which the SDK close
 * callbacks also call. onPause and onResume forward to the shared view and the latest bid view.
 */
package com.norneVio.ADAgents;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.ui.DipUtils;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.config.ConfigVigame;

public class MVBanner {
    /**
     * Shared view for every non-bidding param, built on the first openBanner and reused, so each
     * later openBanner re-inits it with the new param's code and reloads it.
     */
    public MBBannerView bannerView;
    /**
     * Both paths set the same size, 600 by 200 of type DEV_SET_TYPE; loadBidBanner reassigns it on
     * each call.
     */
    public BannerSize  bannerSize;
    /**
     * Only the newest bid view; earlier bid views are reachable just through
     * mbBidBannerViewSparseArray, so onPause and onResume reach this one alone.
     */
    public MBBannerView bidBannerView;
    /**
     * Non-bidding views by param id, filled when a load succeeds and the view goes on screen;
     * every id here maps to the one shared bannerView.
     */
    public SparseArray<MBBannerView> mbBannerViewSparseArray = new SparseArray<>();
    /**
     * Bid views by param id, filled by the bid view's load success and read by openBanner's
     * bidding branch.
     */
    public SparseArray<MBBannerView> mbBidBannerViewSparseArray = new SparseArray<>();

    public MVBanner() {

    }

    /**
     * Looks in the non-bidding map first, so only one map is cleared per call. The param is marked
     * closed even when neither map holds the id, for example when the banner closes before its
     * load succeeded.
     */
    public  void closeBanner(final ADParam adParam) {
        LogUtil.d(MobivistaAdapter.TAG, "closeBanner --"+ String.valueOf(mbBannerViewSparseArray.get(adParam.getId()))+"--"+String.valueOf(mbBidBannerViewSparseArray.get(adParam.getId())));
        if (mbBannerViewSparseArray.get(adParam.getId())!= null) {
            UIConmentUtil.removeView(mbBannerViewSparseArray.get(adParam.getId()));
            mbBannerViewSparseArray.remove(adParam.getId());
        } else if (mbBidBannerViewSparseArray.get(adParam.getId()) != null){
            UIConmentUtil.removeView(mbBidBannerViewSparseArray.get(adParam.getId()));
            mbBidBannerViewSparseArray.remove(adParam.getId());
        }
        adParam.setStatusClosed();
    }

    public void openBanner(final ADParam adParam, final ADContainer adContainer) {
        if (!adParam.isBidding()) {
            if (bannerView == null) {
                bannerView = new MBBannerView(SDKManager.getInstance().getApplication());
                bannerView.setRefreshTime(30);
                bannerView.setAllowShowCloseBtn(true);
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Open banner");
                int bannerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                int bannerHeight = DipUtils.dip2px(SDKManager.getInstance().getApplication(), 50);
                bannerView.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));
                bannerSize = new BannerSize(BannerSize.DEV_SET_TYPE, 600, 200);
            }
            // An init failure is only printed; the listener and the load below still run on the
            // view.
            try {
                bannerView.init(bannerSize, "", adParam.getCode());
            }catch (Exception exception){
                exception.printStackTrace();
            }

            // A new listener is set on each call and captures this call's adParam and adContainer,
            // so callbacks from the shared view report to the most recent param.
            bannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    adParam.onDataLoaded();
                    LogUtil.e(MobivistaAdapter.TAG, "MVAgent Banner1 load onLoadSuccessed:" + adParam.getId());
                    // A load that finishes after the param was closed, or while it is closing,
                    // still counts as loaded data, but nothing is shown.
                    if (adParam.getStatus() == ADParam.ADItemStaus_Closed || adParam.getStatus() == ADParam.ADItemStaus_Closing) {
                        return;
                    }
                    // An auto-refresh loads into the view that is already on screen, so it stays
                    // where it is.
                    if (bannerView.getParent() != null) {
                        return;
                    }
                    FrameLayout f = new FrameLayout(SDKManager.getInstance().getApplication());
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
                    f.setLayoutParams(lp);
                    // The view is stored under the id before it is added, so closeBanner can find
                    // and remove it later.
                    adParam.openSuccess();
                    mbBannerViewSparseArray.put(adParam.getId(), bannerView);
                    if (adContainer != null ){
                        // With orientation 0 the view is wrapped in a full-width frame anchored
                        // bottom-center; otherwise the bare view is added with its own
                        // match-parent by 50dp params.
                        if ( ConfigVigame.getInstance().getScreenOrientation() == 0){
                            f.addView(mbBannerViewSparseArray.get(adParam.getId()));
                            adContainer.addADView(f, "banner");
                        } else{
                            adContainer.addADView(mbBannerViewSparseArray.get(adParam.getId()), "banner");
                        }

                    }
                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
                    LogUtil.e(MobivistaAdapter.TAG, "MVAgent Banner1 load failed.Msg=" + String.valueOf(errorMsg));
                    // Failure is reported against the open, since for non-bidding params the real
                    // load happens only here in openBanner.
                    adParam.openFail("", errorMsg);
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner onADShow");
                    adParam.onADShow();//展示回调
                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner clicked");
                    adParam.onClicked();//点击回调
                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner leaveApp");
                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner showFullScreen");
                }

                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner closeFullScreen");
                    adParam.setStatusClosed();
                    closeBanner(adParam);

                }

                @Override
                public void onCloseBanner(MBridgeIds mBridgeIds) {
                    LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner onCloseBanner");
                    closeBanner(adParam);

                }
            });
            LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner adParam.getId:" + adParam.getId());

            // load runs after the listener is set, so its callbacks reach this call's param.
            bannerView.load();
        } else {
            LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner getStatus:" + adParam.getStatus());
            if (adParam.getStatus() == ADParam.ADItemStaus_Closed || adParam.getStatus() == ADParam.ADItemStaus_Closing) {
                return;
            }
            FrameLayout f = new FrameLayout(SDKManager.getInstance().getApplication());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
            f.setLayoutParams(lp);
            // The view comes from mbBidBannerViewSparseArray, which the bid view's onLoadSuccessed
            // filled under this id after a win.
            adParam.openSuccess();
            if (adContainer != null ) {
                if (ConfigVigame.getInstance().getScreenOrientation() == 0) {
                    f.addView(mbBidBannerViewSparseArray.get(adParam.getId()));
                    adContainer.addADView(f, "banner");
                } else {
                    adContainer.addADView(mbBidBannerViewSparseArray.get(adParam.getId()), "banner");
                }
            }
        }
    }

    /**
     * Non-bidding params are marked loaded at once, since their ad is fetched only when openBanner
     * runs; bidding params start a bid and get their load status from its callbacks.
     */
    public void loadBanner(ADParam adParam){
        LogUtil.i(MobivistaAdapter.TAG, "MVAgent Load banner");
        if (!adParam.isBidding()){
            adParam.setStatusLoadSuccess();
        }else {
            loadBidBanner(adParam);
        }
    }

    /**
     * Runs the bid for this ad code. On a win this param's own bid view loads from the returned
     * token, and its listener then stores the view under this id. The field keeps the latest one.
     */
    public void loadBidBanner(final ADParam adParam) {
        // A new view per call gives each param its own bid view, captured by both listeners below;
        // the field only tracks the newest.
        final MBBannerView bidBannerView = new MBBannerView(SDKManager.getInstance().getApplication());
        this.bidBannerView = bidBannerView;
        bidBannerView.setRefreshTime(30);
        int bannerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int bannerHeight = DipUtils.dip2px(SDKManager.getInstance().getApplication(), 50);
        bidBannerView.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));
        bannerSize = new BannerSize(BannerSize.DEV_SET_TYPE, 600, 200);
        LogUtil.i(MobivistaAdapter.TAG, "MVAgent Open banner");
        try {
            bidBannerView.init(bannerSize, "", adParam.getCode());
            bidBannerView.setAllowShowCloseBtn(true);
        } catch (Exception exception){
            exception.printStackTrace();
        }
        bidBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner load success"+ (adParam.getStatus() != ADParam.ADItemStaus_Closed) +""+(adParam.getStatus() != ADParam.ADItemStaus_Closing));
                adParam.onDataLoaded();
                // Storing the view under the id is what lets openBanner's bidding branch find it;
                // the SDK request id is passed on as extra info before the status becomes load
                // success.
                mbBidBannerViewSparseArray.put(adParam.getId(), bidBannerView);
                adParam.setExtraInfo("request_id",bidBannerView.getRequestId());
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
                LogUtil.e(MobivistaAdapter.TAG, "MVAgent Banner2 load failed.Msg=" + String.valueOf(errorMsg));
                // On this path a failure is a load failure, not an open failure, because the load
                // happens before openBanner.
                adParam.setStatusLoadFail("", errorMsg);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner onADShow");//Banner 是否展示成功
                adParam.onADShow();
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner clicked");//Banner 是否点击成功
                adParam.onClicked();
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner leaveApp");
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner showFullScreen");
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner closeFullScreen");
                adParam.setStatusClosed();
                closeBanner(adParam);
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                LogUtil.i(MobivistaAdapter.TAG, "MVAgent Banner onCloseBanner");
                closeBanner(adParam);
            }
        });
        //加载广告
        BannerBidRequestParams bidRequest = new BannerBidRequestParams("", adParam.getCode(), 600, 200);
        // The bid asks for the param's code at the same 600 by 200 size as the view; bid() at the
        // end starts it and the listener below receives the outcome.
        BidManager bidManager = new BidManager(bidRequest);

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onSuccessed(final BidResponsed bidResponsed) {
                // The price string is scaled by 100 and by 6.5 and truncated to an int: "0.5"
                // gives 0.5 × 100 × 6.5 = 325. A string that doesn't parse as a float throws
                // NumberFormatException here.
                int price = (int)(Float.parseFloat(bidResponsed.getPrice()) * 100 * 6.5);
                LogUtil.d(MobivistaAdapter.TAG, bidResponsed.getPrice()+"loadBanner  bidmanager onSuccessed--"+price);
                // The result callback is set before biddingLoaded reports the price, so it is in
                // place when the param decides. A win sends the win notice and loads the bid view
                // from the bid token; a loss sends a not-highest-price loss notice.
                adParam.setBiddingResult(new ADParam.BiddingResult() {
                    @Override
                    public void onFail() {
                        LogUtil.d(MobivistaAdapter.TAG, "loadBanner  bid onFail--");
                        bidResponsed.sendLossNotice(SDKManager.getInstance().getApplication(), BidLossCode.bidPriceNotHighest());
                    }

                    @Override
                    public void onWin() {
                        LogUtil.d(MobivistaAdapter.TAG, "loadBanner  bid onWin--");
                        bidResponsed.sendWinNotice(SDKManager.getInstance().getApplication());
                        bidBannerView.loadFromBid(bidResponsed.getBidToken());
                    }
                });
                adParam.biddingLoaded(price);
            }

            @Override
            public void onFailed(String msg) {
                // A failed bid reports price 0 to the param.
                adParam.biddingLoaded(0);
                LogUtil.i(MobivistaAdapter.TAG, "Banner bidmanager onFailed:" + msg);
            }
        });
        bidManager.bid();

    }

    /**
     * Pauses the newest bid view and the shared view; earlier bid views still held in the map are
     * not paused.
     */
    public void onPause() {
        if (bidBannerView != null) {
            bidBannerView.onPause();
        }
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    public void onResume() {
        if (bidBannerView != null) {
            bidBannerView.onResume();
        }
        if (bannerView != null) {
            bannerView.onResume();
        }

    }
}
