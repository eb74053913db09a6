package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Mobivista SDK's MBRewardVideoHandler: a reward video handler that
 * loads one video for its unit (the campaign, then the downloaded video), and plays it through
 * when shown.
 */
public class MBRewardVideoHandler {
    public RewardVideoListener listener;
    public final String placementId;
    public final String unitId;
    public String requestId;
    public String userId;
    public String extra;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        answer(unitId == null || unitId.isEmpty() || unitId.equals("0") ? "unit id is empty" : null);
    }

    protected void answer(final String error) {
        final MBridgeIds ids = new MBridgeIds(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onVideoLoadFail(ids, error);
                } else {
                    requestId = UUID.randomUUID().toString();
                    listener.onLoadSuccess(ids);
                    listener.onVideoLoadSuccess(ids);
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Plays even if nothing was loaded and never reports onShowFail; the close always carries a
     * full view with no reward name or amount.
     */
    public void show(String userId, String extra) {
        this.userId = userId;
        this.extra = extra;
        final MBridgeIds ids = new MBridgeIds(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onEndcardShow(ids);
                listener.onAdClose(ids, new RewardInfo(true, null, null));
            }
        });
    }
}
