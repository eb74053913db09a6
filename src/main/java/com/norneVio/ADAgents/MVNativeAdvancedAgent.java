/*
 * Shows MBridge native advanced ads one at a time through a single handler shared by all params.
 * loadMsg builds the handler for the first param and loads it; while a handler exists, other
 * params wait in adParamSparseArray by id. Closing the ad, by the custom close button or by
 * closeMsg, releases the handler, marks the lowest queued id as allowed and loads it. When a
 * loaded ad is laid out its rendered size is saved through SPUtil, and a later param with zero
 * width or height sizes its handler from that. onPause, onResume and onDestroy forward to the
 * current handler.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.mtg.R;
import com.norneVio.adapter.MobivistaAdapter;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.common.ui.DipUtils;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.SPUtil;

import java.util.List;

public class MVNativeAdvancedAgent {
    /**
     * Close image from the custom layout inflated into the handler's ad view group; its click ends
     * the current ad and starts the next queued one.
     */
    public ImageView mClose;
    public RelativeLayout viewGroup = null;
    /**
     * Last measured size of the rendered ad in pixels, saved under "mobivista" and read back in
     * loadMsg as a fallback size.
     */
    public int yuansWidth ;
    public int yuansHeight ;
    /**
     * The handler's ad view group itself, holding the close layout; closeMsg removes it from its
     * parent.
     */
    public View nativeView;
    public boolean isReLoad;
    public MBNativeAdvancedHandler mbNativeAdvancedHandler;
    /**
     * Set by every constructor call, so any later new instance replaces the one getInstance
     * returns.
     */
    public static MVNativeAdvancedAgent nativeAgent;
    /**
     * Params waiting for the handler, keyed by id; the lowest key loads next, since SparseArray
     * keeps its keys sorted.
     */
    public SparseArray<ADParam> adParamSparseArray = new SparseArray<ADParam>();
    /**
     * Per-id flag read by loadMsg: false sends the param to the queue with a ReLoad load failure.
     * It is set true only when a queued param is taken for loading.
     */
    public SparseArray<Boolean> booleanSparseArray = new SparseArray<Boolean>();

    /**
     * Creates the instance lazily; the constructor itself stores it in nativeAgent.
     */
    public static MVNativeAdvancedAgent getInstance() {
        if (nativeAgent == null) {
            new MVNativeAdvancedAgent();

        }
        return nativeAgent;
    }

    public MVNativeAdvancedAgent() {
        nativeAgent = this;
    }

    public void loadMsg(final ADParam adParam) {
        Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   isReLoad  = " + isReLoad);
        Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   adParam.getId() = " + adParam.getId());
        // A param whose flag is false is parked and failed with "ReLoad", so it loads only after a
        // close promotes it.
        if (!booleanSparseArray.get(adParam.getId())) {
            adParamSparseArray.put(adParam.getId(), adParam);

            adParam.setStatusLoadFail("","ReLoad");
            return;
        }
        // While a handler exists, further params are queued by id and loaded as the current ad
        // closes. Only the param that builds the handler gets the listeners below.
        if (mbNativeAdvancedHandler == null) {
            mbNativeAdvancedHandler = new MBNativeAdvancedHandler(SDKManager.getInstance().getCurrentActivity(), "",adParam.getCode());
            // Width and height come from the param's string params and are parsed; 0 for either
            // switches to the saved size.
            int viewWidth = Integer.valueOf(adParam.getParams().get("width"));
            int viewHeight = Integer.valueOf(adParam.getParams().get("height"));
            yuansWidth = SPUtil.getInt("mobivista", "yuansWidth", 0);
            yuansHeight = SPUtil.getInt("mobivista", "yuansHeight", 0);
            // Example: params 0 by 0 with a saved width of 1080 give 1080 - 110 = 970 by 500; with
            // nothing saved the size is 500 by 500.
            if (viewWidth == 0 || viewHeight == 0) {
                if (yuansWidth == 0 || yuansHeight == 0) {
                    mbNativeAdvancedHandler.setNativeViewSize(500, 500);
                } else {
                    int leftMargin = 110;
                    mbNativeAdvancedHandler.setNativeViewSize(yuansWidth - leftMargin, 500);
                }
            } else {
                mbNativeAdvancedHandler.setNativeViewSize(viewWidth, viewHeight);
            }
            // 设置关闭广告按钮展示位置 积极负极两种形态.最上方的关闭广告
            mbNativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.negative);
            // 设置视频静音/非静音状态
            mbNativeAdvancedHandler.setPlayMuteState(1);
            // 设置视频自动播放
            mbNativeAdvancedHandler.autoLoopPlay(3);
            viewGroup = new RelativeLayout(SDKManager.getInstance().getCurrentActivity());

            //使用自定义布局添加到返回的广告试图中
            nativeView = LayoutInflater.from(SDKManager.getInstance().getCurrentActivity()).inflate(R.layout.mtg_native_close, mbNativeAdvancedHandler.getAdViewGroup(), true);
            mClose = nativeView.findViewById(R.id.img_close);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mClose.setLayoutParams(lp1);
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tells SDKManager to close this position, then frees the handler so the
                    // queued param builds a new one.
                    SDKManager.getInstance().closeYuansAD(adParam.getPositionName());
                    Log.i(MobivistaAdapter.TAG, "close" + adParam.getId());
                    isReLoad = false;
                    if (mbNativeAdvancedHandler != null) {
                        mbNativeAdvancedHandler.onPause();
                        mbNativeAdvancedHandler.release();
                        mbNativeAdvancedHandler = null;

                    }
                    if(adParamSparseArray.size()>0){
                        int key = adParamSparseArray.keyAt(0);
                        ADParam ad = adParamSparseArray.get(key);
                        // The slot is free now, so the queued param loads instead of being
                        // queued again under its flag.
                        booleanSparseArray.put(key, true);
                        loadMsg(ad);
                        // Removed after loadMsg: with the handler null, loadMsg took the build
                        // path and did not queue the param again, so this drops exactly the
                        // promoted entry.
                        adParamSparseArray.remove(key);
                    }
                }
            });

            mbNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   closeFullScreen" +  mBridgeIds.getUnitId());
                }

                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    // isReLoad stays true from load success until a close, a failed load or
                    // onDestroy.
                    isReLoad = true;
                    adParam.onDataLoaded();
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLoadSuccessed " + adParam.getId());
                    // The ad is handed over as model-rendered data whose media view is the
                    // handler's ad view group, with the close button inside it.
                    NativeAdData nativeAd = new NativeAdData(SDKManager.getInstance().getApplication(),adParam);
                    nativeAd.setRenderType("model");
                    nativeAd.setMediaView(nativeView);
                    nativeAd.setRegisterListener(new NativeData.RegisterListener() {
                        @Override
                        public void registerAd(final ViewGroup view, List<View> adView, FrameLayout.LayoutParams rp) {

                            Log.i(MobivistaAdapter.TAG, "put " + adParam.getId());
                            ViewTreeObserver vto = view.getViewTreeObserver();
                            // One-shot: the listener removes itself on the first layout pass and
                            // saves the rendered size for the fallback sizing in loadMsg.
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    yuansWidth = view.getWidth();
                                    yuansHeight = view.getHeight();
                                    SPUtil.setInt("mobivista","yuansWidth", yuansWidth);
                                    SPUtil.setInt("mobivista","yuansHeight", yuansHeight);
                                    Log.i(MobivistaAdapter.TAG,"MVNativeAdvancedAgent    width = "+ view.getWidth()+"--height = "+view.getHeight());
                                    Log.i(MobivistaAdapter.TAG,"MVNativeAdvancedAgent    width = "+ DipUtils.px2dip(SDKManager.getInstance().getCurrentActivity(), view.getWidth())+"--height = "+DipUtils.px2dip(SDKManager.getInstance().getCurrentActivity(), view.getHeight()));
                                }
                            });

                            if (mbNativeAdvancedHandler != null) {
                                // The handler is resumed once the ad view is registered for
                                // display.
                                mbNativeAdvancedHandler.onResume();
                            }
                        }
                    });
                    adParam.setNativeDataLoadSuccess(nativeAd);

                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLoadFailed : " + mBridgeIds.getUnitId() + "-" + errorMsg);
                    adParam.setStatusLoadFail("", errorMsg);
                    isReLoad = false;
                    // Let go of the failed handler, so that the next loadMsg builds a new one.
                    if (mbNativeAdvancedHandler != null) {
                        mbNativeAdvancedHandler.release();
                        mbNativeAdvancedHandler = null;
                    }


                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLogImpression" + mBridgeIds.getUnitId());
                    adParam.onADShow();

                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onClick");
                    adParam.onClicked();

                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onLeaveApp"+ mBridgeIds.getUnitId());

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   showFullScreen"+ mBridgeIds.getUnitId());

                }

                @Override
                public void onClose(MBridgeIds mBridgeIds) {
                    Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   onClose" + mBridgeIds.getUnitId());
                    isReLoad = false;

                    // For a param opened as "plaque" the close is reported as openSuccess; other
                    // open types get no open callback here.
                    if(adParam.getOpenType().equals("plaque")){
                        adParam.openSuccess();
                    }

                    // The position is closed without releasing the handler here; release happens
                    // in the close button, closeMsg, onLoadFailed or onDestroy.
                    SDKManager.getInstance().closeYuansAD(adParam.getPositionName());



                }


            });

            mbNativeAdvancedHandler.load();

        } else {
            // A param arriving while a handler is live waits in the queue, and its flag is left as
            // it is.
            adParamSparseArray.put(adParam.getId(), adParam);
        }
    }

    /**
     * Marks the param closed, removes the ad view, releases the handler, then promotes the lowest
     * queued id the same way the close button does. The handler must exist when this runs.
     */
    public void closeMsg(ADParam adParam) {
        adParam.setStatusClosed();
        UIConmentUtil.removeView(nativeView);
        isReLoad = false;
        mbNativeAdvancedHandler.onPause();
        mbNativeAdvancedHandler.release();
        mbNativeAdvancedHandler = null;
        if(adParamSparseArray.size()>0){
            int key = adParamSparseArray.keyAt(0);
            ADParam ad = adParamSparseArray.get(key);
            booleanSparseArray.put(key, true);
            loadMsg(ad);
            adParamSparseArray.remove(key);
        }
    }

    /**
     * Pause and resume reach only the current handler, if there is one.
     */
    public void onPause() {
        if (mbNativeAdvancedHandler != null) {
            Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onPause()" );

            mbNativeAdvancedHandler.onPause();
        }
    }

    public void onResume() {
        if (mbNativeAdvancedHandler != null) {
            Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onResume()" );
            mbNativeAdvancedHandler.onResume();
        }
    }

    /**
     * Releases and clears the handler, which holds the activity, so the next loadMsg builds a new
     * one.
     */
    public void onDestroy() {
        if (mbNativeAdvancedHandler != null) {


            Log.i(MobivistaAdapter.TAG, "MVNativeAdvancedAgent   mbNativeAdvancedHandler.onDestroy()" );
            mbNativeAdvancedHandler.release();
            mbNativeAdvancedHandler = null;
            isReLoad = false;
        }
    }
}
