/*
 * Receives the result of a feed ad load started by NativeFeedAgent and puts the first ad's view
 * into the NativeAdData before reporting success on the ADParam. A delivered list always reports
 * onDataLoaded, followed by either success or a load failure, while an SDK error goes straight to
 * failure. On success it attaches a FeedInteractionListener, which reaches param back through this
 * object.
 */
package ks.ad.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.core.common.utils.LogUtil;

import java.util.List;

public class FeedLoadListener implements KsLoadManager.FeedAdListener {
    public final NativeAdData adData;
    public final ADParam param;

    public FeedLoadListener(NativeFeedAgent agent, ADParam param, NativeAdData adData) {
        this.param = param;
        this.adData = adData;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.i(KuaiShouAdapter.TAG,"loadyuan  onError" + msg);
        this.param.setStatusLoadFail(code + "", msg);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        LogUtil.i(KuaiShouAdapter.TAG, "loadyuan  onFeedAdLoad");
        this.param.onDataLoaded();
        // An empty or null list reports data-loaded and then a load failure.
        if (list != null && !list.isEmpty()) {
            // Only the first ad is used; the request built in NativeFeedAgent asks for one.
            KsFeedAd ksFeedAd = list.get(0);
            View feedView = ksFeedAd.getFeedView(SDKManager.getInstance().getApplication());
            this.adData.setMediaView(feedView);
            // The view is set on adData before it is handed over as loaded data.
            this.param.setNativeDataLoadSuccess(this.adData);
            ksFeedAd.setAdInteractionListener(new FeedInteractionListener(this));
        } else {
            this.param.setStatusLoadFail("", "Ad data is null");
        }
    }
}
