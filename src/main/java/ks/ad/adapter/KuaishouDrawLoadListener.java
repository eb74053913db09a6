/*
 * Handles the result of a draw-ad request. A load error marks the param failed, with the numeric
 * code passed as text. A successful load wraps the first returned ad's draw view in a
 * NativeAdData, hooks the ad's interaction events to the param and hands the data to the param.
 */
package ks.ad.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.common.utils.LogUtil;

import java.util.List;

public class KuaishouDrawLoadListener implements KsLoadManager.DrawAdListener {

    public final ADParam param;

    /**
     * The draw-ad object is not kept; the callbacks only need the param.
     */
    public KuaishouDrawLoadListener(KuaishouDrawAd kuaishouDrawAd, ADParam param) {
        this.param = param;
    }

    @Override
    public void onError(int code, String msg) {
        param.setStatusLoadFail(code + "", msg);
    }

    @Override
    public void onDrawAdLoad(List<KsDrawAd> ads) {
        LogUtil.i(KuaiShouAdapter.TAG, "KSDrawAgent onDrawAdLoad");
        NativeAdData activityAdData = new NativeAdData(SDKManager.getInstance().getApplication(), param);
        // The request asks for one ad, so only the first entry is used.
        KsDrawAd ksDrawAd = ads.get(0);
        param.onDataLoaded();
        ksDrawAd.setAdInteractionListener(new KuaishouDrawInteraction(this));
        activityAdData.setMediaView(ksDrawAd.getDrawView(SDKManager.getInstance().getApplication()));
        // registerAd does nothing; clicks reach the param through the interaction listener set
        // above.
        activityAdData.setRegisterListener(new NativeData.RegisterListener() {
            @Override
            public void registerAd(ViewGroup controllerLayout, List<View> clickView, FrameLayout.LayoutParams layoutParams) {
            }
        });
        param.setNativeDataLoadSuccess(activityAdData);
    }
}
