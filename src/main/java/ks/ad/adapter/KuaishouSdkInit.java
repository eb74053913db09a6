/*
 * Initializes the ad SDK at most once per process. The static flag is set after the first init
 * call, and later calls return without effect whatever app id they pass. The built config always
 * enables notifications and debug mode.
 */
package ks.ad.adapter;

import android.app.Application;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class KuaishouSdkInit {
    public static boolean initialized;

    public static void init(Application application, String appId) {
        if (!initialized) {
            SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            KsAdSDK.init(application, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(true)
                    .build());
            initialized = true;
        }
    }

}
