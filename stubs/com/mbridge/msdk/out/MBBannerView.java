package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.UUID;

/**
 * Stand-in for the Mobivista SDK's MBBannerView: a view that loads one banner for its unit
 * (plainly or from a bid token) and logs an impression once it is attached to a window.
 */
public class MBBannerView extends FrameLayout {
    public BannerAdListener listener;
    public BannerSize bannerSize;
    public String placementId;
    public String unitId;
    public String requestId;
    public int refreshTime;
    public boolean allowShowCloseBtn;
    public boolean paused;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize bannerSize, String placementId, String unitId) {
        this.bannerSize = bannerSize;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Only stored: this stub never reloads the banner on a timer.
     */
    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setAllowShowCloseBtn(boolean allowShowCloseBtn) {
        this.allowShowCloseBtn = allowShowCloseBtn;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        answer(unitId == null || unitId.isEmpty() || unitId.equals("0") ? "unit id is empty" : null);
    }

    public void loadFromBid(String token) {
        answer(token == null || token.isEmpty() ? "bid token is empty" : null);
    }

    private void answer(final String error) {
        final BannerAdListener target = listener;
        final MBridgeIds ids = new MBridgeIds(unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    target.onLoadFailed(ids, error);
                } else {
                    requestId = UUID.randomUUID().toString();
                    target.onLoadSuccessed(ids);
                }
            }
        });
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * An impression is logged on each attach after a successful load; a load that finishes while
     * the view is already attached logs none.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && requestId != null) {
            listener.onLogImpression(new MBridgeIds(unitId));
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
