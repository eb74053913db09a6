package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Not an SDK class: the part the Kuaishou ad stand-ins share. An ad keeps its eCPM and the win and
 * loss notices it was sent; answers and playback are posted to the main Looper.
 */
public abstract class KsAdBase {
    public static int defaultEcpm = 100;

    public int ecpm = defaultEcpm;
    /** The price sent with the win notice, -1 until one is sent. */
    public int bidEcpm = -1;
    /** The last loss notice: its code and the winning price, -1 until one is sent. */
    public int lossCode = -1;
    public int lossWinEcpm = -1;

    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    /**
     * Only records the loss, while the SDK reports it to its ad server.
     */
    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        lossCode = code;
        lossWinEcpm = reason.winEcpm;
    }

    static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    /** An ad view plays once it is shown, that is once it is attached to a window. */
    static void playWhenAttached(View view, Runnable play) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(play);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
