/*
 * Loads one template (express) ad through TTAdSdk for an ADParam, renders it, and reports each
 * stage back through that ADParam's status methods. loadAd builds the AdSlot and hands the request
 * to a PlaqueLoadListener; once the ad loads it is stored in expressAds under the ADParam id and
 * rendered, and ExpressInteractionListener then fills a NativeAdData with the rendered view.
 * Non-bidding requests report success right after rendering; bidding requests first report the
 * ad's price and wait for BiddingResultListener to learn whether they won. The expressAds map is
 * the shared state: releaseAd, the close listener and a lost bid each remove the entry, and loss
 * notices and the win notice sent on view registration look the ad up there.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norneVio.adapter.HeadlineAdapter;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.ViewBinder;
import com.brilavan.ad.util.CommonUtils;
import com.brilavan.ad.util.NativeYuansUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.Size;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class PlaqueAdManager extends BaseAdAdapter {
    /**
     * Smaller side of the display size, recomputed by updateShortSide at the start of every
     * loadAd.
     */
    public int shortSide;
    /**
     * Loaded ads keyed by ADParam id. An entry is added once an ad loads and removed by releaseAd,
     * by the close listener or by a lost bid; a second load with the same id replaces the earlier
     * ad.
     */
    public SparseArray<TTNativeExpressAd> expressAds = new SparseArray<>();
    /**
     * Code of the first ad slot loaded with drop_flag 1; once set it is never reset, so later
     * loads with other codes still pass this first code as the prime rit.
     */
    public String primeRit;

    /**
     * Static accessor that lets the static nested listener classes reach this manager's map.
     */
    public static SparseArray<TTNativeExpressAd> getExpressAds(PlaqueAdManager manager) {
        return manager.expressAds;
    }

    /**
     * Takes the smaller of width and height so the value is the same in either orientation, e.g. a
     * 1080 x 2340 display gives 1080.
     */
    public void updateShortSide(){
        Size windowSize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getApplication());
        //获取屏幕短边
        shortSide = windowSize.getWidth();
        if (shortSide > windowSize.getHeight()) {
            shortSide = windowSize.getHeight();
        }
    }

    /**
     * Drops the stored ad for this ADParam. A bidding ad still held gets a loss notice first, with
     * reason code "102" and the value CommonUtils.getLossNotice derives from the Integer under
     * "price" in its media extra info; the entry is removed either way, so a second call for the
     * same id sends nothing.
     */
    public void releaseAd(ADParam adParam){
        // 竞价失败回传
        if(adParam.isBidding() && expressAds.get(adParam.getId()) != null){
            expressAds.get(adParam.getId()).loss((double) CommonUtils.getLossNotice((Integer) expressAds.get(adParam.getId()).getMediaExtraInfo().get("price")), "102", null);
        }
        expressAds.remove(adParam.getId());
    }

    /**
     * Only logs and marks the ADParam closed; the stored ad is neither destroyed nor removed from
     * expressAds here.
     */
    public void handleClose(ADParam adParam) {
        LogUtil.i(HeadlineAdapter.TAG, "HeadlineMessageM     " + "Msg " + "CloseMsg");
        adParam.setStatusClosed();
    }

    /**
     * Requests one preloaded ad for adParam's code; the result arrives asynchronously in
     * PlaqueLoadListener, so this method returns before any status is set.
     */
    public void loadAd(ADParam adParam) {
        updateShortSide();

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(adParam.getCode())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setAdCount(1);

        // 是参数中drop_flag字段标识来判断是否是开启该功能
        String extraStrategy = adParam.getValue("strategy_extra");
        // strategy_extra is a JSON object; a missing drop_flag or malformed text raises
        // JSONException, which is only printed, so the load goes on without prime rit or load
        // sequence.
        if(!TextUtils.isEmpty(extraStrategy)){
            try {
                JSONObject jsonObject = new JSONObject(extraStrategy);
                int dropFlag = jsonObject.getInt("drop_flag");
                if(dropFlag == 1){     // 开启丢量
                    if(primeRit == null){
                        primeRit = adParam.getCode();   // 首次获取广告位代码
                    }
                    adSlotBuilder.setPrimeRit(primeRit);
                    // sessionId must be a decimal integer string; otherwise Integer.valueOf throws
                    // NumberFormatException, which this try block does not catch.
                    adSlotBuilder.setAdloadSeq(Integer.valueOf(adParam.getValue("sessionId")));

                    LogUtil.i(HeadlineAdapter.TAG, "rit = "+primeRit+"---sessionId = "+adParam.getValue("sessionId"));
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The width parameter must be present as an integer string; a value of 0 falls back to
        // NativeYuansUtil.getYuansWidth().
        float width = Integer.valueOf(adParam.getParams().get("width"));
        if (width == 0) {
            width = NativeYuansUtil.getYuansWidth();
        }

        adSlotBuilder.setExpressViewAcceptedSize(width,0);
        AdSlot adSlot = adSlotBuilder.build();

        // 创建广告对象，加载广告
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(SDKManager.getInstance().getApplication());
        // The listener keeps both this manager and adParam so later callbacks store the ad and
        // report status on the right request.
        mTTAdNative.loadNativeExpressAd(adSlot, new PlaqueLoadListener(this, adParam));
    }

    /**
     * Static bridge so the static nested listener classes can call the private setupDislike.
     */
    public static void bindDislike(PlaqueAdManager manager, TTNativeExpressAd ad, ViewGroup container, ADParam adParam) {
        manager.setupDislike(ad, container, adParam);
    }

    /**
     * 设置广告的不喜欢
     */
    private void setupDislike(TTNativeExpressAd ad, final ViewGroup container, final ADParam adParam) {
        // 使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(SDKManager.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            // Choosing a dislike reason closes the ad: a request opened as "plaque" is first
            // marked opened successfully, then its position is closed through SDKManager and the
            // ADParam marked closed.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // 点击dislike回调
                if (adParam.getOpenType().equals("plaque")) {
                    adParam.openSuccess();
                }
                LogUtil.i("SHLogUtil","adParam.getPositionName() = "+adParam.getPositionName());
                SDKManager.getInstance().closeYuansAD(adParam.getPositionName());
                adParam.setStatusClosed();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Receives the load result for one ADParam; its fields are read directly by the nested
     * listeners created after a successful load.
     */
    private static class PlaqueLoadListener implements TTAdNative.NativeExpressAdListener {

        private final PlaqueAdManager manager;
        private final ADParam param;

        private PlaqueLoadListener(PlaqueAdManager manager, ADParam param) {
            this.manager = manager;
            this.param = param;
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.e(HeadlineAdapter.TAG, "HeadlineMessageM     " + "Plaque load failed."+"errorCode="+code+",Msg="+message);
            // The numeric error code is passed on as a string.
            param.setStatusLoadFail(code + "", message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list, or a null first element, counts as a load failure with an
            // empty code; only the first ad is used since the slot asks for one.
            if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                param.setStatusLoadFail("", "Data list is null");
                return;
            }
            final TTNativeExpressAd ad = ads.get(0);
            // The ad is stored before rendering so releaseAd and the bidding callbacks can find it
            // under this id while the render is pending.
            param.onDataLoaded();
            getExpressAds(manager).put(param.getId(), ad);
            final NativeAdData nativeAdData = new NativeAdData(SDKManager.getInstance().getApplication(), param);
            nativeAdData.setRenderType("model");
            // request_id is copied now and again after rendering, so it is set even when rendering
            // fails.
            if(ad != null && ad.getMediaExtraInfo() != null && !TextUtils.isEmpty((String)ad.getMediaExtraInfo().get("request_id"))){
                param.setExtraInfo("request_id", (String)ad.getMediaExtraInfo().get("request_id"));
            }

            LogUtil.i(HeadlineAdapter.TAG, "HeadlineMessageM     " + "Express Plaque load success");
            // The interaction listener is set before render() so the render success or failure
            // callback reaches it.
            ad.setExpressInteractionListener(new ExpressInteractionListener(this, nativeAdData, ad));
            ad.render();//开始渲染广告
        }
    }

    /**
     * Handles show, click and render events of one ad, and on render success wires the ad into
     * NativeAdData and the bidding flow.
     */
    private static class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        private final PlaqueLoadListener loadListener;
        private final NativeAdData nativeAdData;
        private final TTNativeExpressAd expressAd;

        public ExpressInteractionListener(PlaqueLoadListener loadListener, NativeAdData nativeAdData, TTNativeExpressAd expressAd) {
            this.loadListener = loadListener;
            this.nativeAdData = nativeAdData;
            this.expressAd = expressAd;
        }

        @Override
        public void onAdClicked(View view, int type) {
            loadListener.param.onClicked();
            LogUtil.i(HeadlineAdapter.TAG, "HeadlineMessageM     " + "Express Plaque clicked");
        }

        @Override
        public void onAdShow(View view, int type) {
            loadListener.param.onADShow();
            LogUtil.i(HeadlineAdapter.TAG, "HeadlineMessageM     " + "Express Plaque open success");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A render failure is reported as a load failure; the ad stays in expressAds until it
            // is released.
            loadListener.param.setStatusLoadFail(code + "", msg);
            LogUtil.e(HeadlineAdapter.TAG, "HeadlineMessageM     " + "Express Plaque render fail");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtil.i(HeadlineAdapter.TAG, "HeadlineMessageM     " + "Express Plaque render success  " + "width = " + width + "--height = " + height);
            // The rendered size replaces the requested width in the ADParam params, as strings
            // such as "360.0", and adds the height.
            HashMap<String, String> adParamParams = nativeAdData.getADParam().getParams();
            adParamParams.put("width", String.valueOf(width));
            adParamParams.put("height", String.valueOf(height));
            nativeAdData.setMediaView(view);
            // The register and close listeners are attached before success is reported, so they
            // are in place when the caller shows or closes the ad.
            nativeAdData.setRegisterViewListener(new RegisterViewListener(this));
            loadListener.param.setmNativeDataColseListener(new NativeCloseListener(this));

            if (expressAd != null && expressAd.getMediaExtraInfo() != null && !TextUtils.isEmpty((String) expressAd.getMediaExtraInfo().get("request_id"))){
                loadListener.param.setExtraInfo("request_id", (String)expressAd.getMediaExtraInfo().get("request_id"));
            }

            // Bidding ads report their Integer "price" and defer setNativeDataLoadSuccess until
            // the bid result arrives in onWin; other ads report success at once.
            if (loadListener.param.isBidding()) {
                if (expressAd == null) {
                    loadListener.param.setStatusLoadFail("", "expressAd==null");
                } else {
                    loadListener.param.setBiddingResult(new BiddingResultListener(this));
                    loadListener.param.biddingLoaded((Integer) expressAd.getMediaExtraInfo().get("price"));
                }
            } else {
               loadListener.param.setNativeDataLoadSuccess(nativeAdData);
            }


        }
    }

    /**
     * Runs when the caller registers the ad's view: sends the win notice for bidding ads and hooks
     * up the dislike dialog.
     */
    private static class RegisterViewListener implements NativeData.RegisterViewListener {

        private final ExpressInteractionListener interactionListener;

        public RegisterViewListener(ExpressInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void registerAd(ViewBinder viewBinder, List<View> clickViewList, FrameLayout.LayoutParams params) {
            View registerView = viewBinder.getLoayView();
            // Looks the ad up in expressAds by id, so the entry must still be present; the win
            // value is CommonUtils.getSecondWinNotice applied to the stored price.
            if (interactionListener.loadListener.param.isBidding()) {
                getExpressAds(interactionListener.loadListener.manager).get(interactionListener.loadListener
                        .param.getId()).win((double) CommonUtils.getSecondWinNotice((Integer)
                        getExpressAds(interactionListener.loadListener.manager).get(interactionListener.
                                loadListener.param.getId()).getMediaExtraInfo().get("price")));
            }

            // Dislike is bound only when a layout view exists, and that view is cast to ViewGroup.
            if (registerView != null) {
                bindDislike(interactionListener.loadListener.manager, interactionListener.expressAd, (ViewGroup) registerView, interactionListener.loadListener.param);
            }
        }
    }

    /**
     * Frees the ad when the caller closes the native data.
     */
    private static class NativeCloseListener implements ADParam.NativeDataColseListener {

        private final ExpressInteractionListener interactionListener;

        public NativeCloseListener(ExpressInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void nativeClose() {
            if(interactionListener.expressAd != null){
                // The entry is removed before destroy so expressAds never holds a destroyed ad.
                getExpressAds(interactionListener.loadListener.manager).remove(interactionListener.loadListener.param.getId());
                interactionListener.expressAd.destroy();
                LogUtil.i(HeadlineAdapter.TAG, "nativeUnifiedADData  destroy");
            }
        }
    }

    /**
     * Receives the outcome of the bid started by biddingLoaded.
     */
    private static class BiddingResultListener implements ADParam.BiddingResult {

        private final ExpressInteractionListener interactionListener;

        public BiddingResultListener(ExpressInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void onFail() {
            LogUtil.d(HeadlineAdapter.TAG, "Headlinemodel bid onFail");
            // A loss notice with reason "102" is sent only if the ad is still stored; the entry is
            // removed in either case, as in releaseAd.
            if (getExpressAds(interactionListener.loadListener.manager).get(interactionListener.loadListener
                    .param.getId()) != null){
                getExpressAds(interactionListener.loadListener.manager).get(interactionListener.loadListener.
                        param.getId()).loss((double) CommonUtils.getLossNotice((Integer) getExpressAds(interactionListener.loadListener.manager)
                        .get(interactionListener.loadListener.param.getId()).getMediaExtraInfo().get("price")), "102", null);
            }
            getExpressAds(interactionListener.loadListener.manager).remove(interactionListener.loadListener.param.getId());
        }

        @Override
        public void onWin() {
            LogUtil.d(HeadlineAdapter.TAG, "Headlinemodel bid onWin");
            // Reads the price from the held ad rather than the map, then reports the prepared
            // NativeAdData as a successful load.
            interactionListener.expressAd.win((double) CommonUtils.getSecondWinNotice((Integer) interactionListener.expressAd.getMediaExtraInfo().get("price")));
            interactionListener.loadListener.param.setNativeDataLoadSuccess(interactionListener.nativeAdData);
        }
    }
}
