/*
 * Requests a single draw ad for the slot id parsed from the param's code, and passes the result to
 * a KuaishouDrawLoadListener built for that param.
 */
package ks.ad.adapter;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.brilavan.ad.common.ADParam;

public class KuaishouDrawAd {

    public void loadAd(final ADParam param) {
        KsScene scene = new KsScene.Builder(Long.parseLong(param.getCode()))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KuaishouDrawLoadListener(this, param));
    }
}
