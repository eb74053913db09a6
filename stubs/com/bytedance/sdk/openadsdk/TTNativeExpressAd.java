package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for the Headline SDK's TTNativeExpressAd: a template ad. render() makes its view on the
 * main Looper at the slot's accepted width (a height of 0 lets the template take 2/3 of the width)
 * and reports the size; the ad is shown once its view is attached to a window. Win and loss
 * notices, the dislike callback and destroy are kept.
 */
public class TTNativeExpressAd extends TTBidAdBase {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    public ExpressAdInteractionListener listener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public View expressView;
    public boolean destroyed;

    public TTNativeExpressAd(Context context, AdSlot adSlot, Map<String, Object> mediaExtraInfo) {
        super(adSlot, mediaExtraInfo);
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Never calls onRenderFail or onAdClicked, which the SDK calls on render failure and on
        // clicks.
        new Handler(Looper.getMainLooper()).post(() -> {
            float width = adSlot.expressViewAcceptedWidth;
            float height = adSlot.expressViewAcceptedHeight > 0 ? adSlot.expressViewAcceptedHeight : width * 2 / 3;
            expressView = new FrameLayout(context);
            expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow(v, 0);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(expressView, width, height);
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void destroy() {
        destroyed = true;
    }
}
