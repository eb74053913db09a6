/*
 * Starts a feed ad load for one ad, sized to the ADParam's width entry or, when that is 0, to
 * NativeYuansUtil's width. The result goes to a FeedLoadListener, which fills the NativeAdData
 * created here with render type model.
 */
package ks.ad.adapter;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.util.NativeYuansUtil;
import com.brilavan.core.common.utils.LogUtil;

public class NativeFeedAgent {
    public void loadFeedAd(ADParam param) {
        // The width entry must parse as an int.
        int trueWidth = Integer.valueOf(param.getParams().get("width"));
        if (trueWidth == 0) {
            trueWidth = NativeYuansUtil.getYuansWidth();
        }
        LogUtil.i(KuaiShouAdapter.TAG, "trueWidth = " + trueWidth);
        KsScene scene = new KsScene.Builder(Long.parseLong(param.getCode())).width(trueWidth).adNum(1).build();
        final NativeAdData adData = new NativeAdData(SDKManager.getInstance().getApplication(), param);
        adData.setRenderType("model");
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new FeedLoadListener(this, param, adData));
    }
}
