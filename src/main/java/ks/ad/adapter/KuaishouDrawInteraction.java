/*
 * Forwards the SDK's draw-ad interaction events to the ADParam of the load listener that created
 * it: clicks and shows are reported, a playback error becomes an open failure with an empty code,
 * and other playback events are ignored.
 */
package ks.ad.adapter;

import com.kwad.sdk.api.KsDrawAd;

public class KuaishouDrawInteraction implements KsDrawAd.AdInteractionListener {
    public final KuaishouDrawLoadListener loadListener;

    public KuaishouDrawInteraction(KuaishouDrawLoadListener kuaishouDrawLoadListener) {
        this.loadListener = kuaishouDrawLoadListener;
    }

    @Override
    public void onAdClicked() {
        loadListener.param.onClicked();
    }


    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onVideoPlayError() {

        loadListener.param.openFail("", "onVideoPlayError");
    }

    @Override
    public void onVideoPlayPause() {
    }

    @Override
    public void onVideoPlayResume() {

    }

    @Override
    public void onAdShow() {
        loadListener.param.onADShow();
    }
}
