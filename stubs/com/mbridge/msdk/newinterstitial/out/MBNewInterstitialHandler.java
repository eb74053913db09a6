package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for the Mobivista SDK's MBNewInterstitialHandler: loads one interstitial for its
 * unit (the campaign, then its resources),
 * and plays it through when shown.
 */
public class MBNewInterstitialHandler {
    public NewInterstitialListener listener;
    public final String placementId;
    public final String unitId;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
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
                    listener.onResourceLoadFail(ids, error);
                } else {
                    listener.onLoadCampaignSuccess(ids);
                    listener.onResourceLoadSuccess(ids);
                }
            }
        });
    }

    /**
     * Shows even if no load succeeded, never reports onShowFail, and always closes with a
     * full-view reward.
     */
    public void show() {
        final MBridgeIds ids = new MBridgeIds(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(ids);
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true, null, null));
            }
        });
    }
}
