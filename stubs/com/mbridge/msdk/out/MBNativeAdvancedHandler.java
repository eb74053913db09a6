package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Mobivista SDK's MBNativeAdvancedHandler: loads one template native ad for its
 * unit into the ad's own view group, which logs an impression once it is attached to a window.
 */
public class MBNativeAdvancedHandler {
    public NativeAdvancedAdListener listener;
    public final String placementId;
    public final String unitId;
    public final RelativeLayout adViewGroup;
    public int nativeWidth;
    public int nativeHeight;
    public MBMultiStateEnum closeButtonState;
    public int playMuteState;
    public int autoLoopPlay;
    public boolean paused;
    public boolean released;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        adViewGroup = new RelativeLayout(activity);
        // Logs an impression on every attach while not released, even before any load has
        // succeeded.
        adViewGroup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null && !released) {
                    listener.onLogImpression(new MBridgeIds(MBNativeAdvancedHandler.this.unitId));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setNativeViewSize(int width, int height) {
        nativeWidth = width;
        nativeHeight = height;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
        closeButtonState = state;
    }

    public void setPlayMuteState(int state) {
        playMuteState = state;
    }

    public void autoLoopPlay(int mode) {
        autoLoopPlay = mode;
    }

    public RelativeLayout getAdViewGroup() {
        return adViewGroup;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Puts no ad content into the view group; only the load answer is posted.
     */
    public void load() {
        final boolean noUnit = unitId == null || unitId.isEmpty() || unitId.equals("0");
        final MBridgeIds ids = new MBridgeIds(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noUnit) {
                    listener.onLoadFailed(ids, "unit id is empty");
                } else {
                    listener.onLoadSuccessed(ids);
                }
            }
        });
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void release() {
        released = true;
    }
}
