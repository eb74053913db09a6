/*
 * Answers each request from the slot alone, with no network call as the SDK makes: one filled ad
 * priced at defaultPrice, or error 400 when the code id is empty or "0".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Headline SDK's TTAdNative: loads one ad per request, answering on the main
 * Looper. A slot whose code id is empty or "0" gets onError. Each ad's media extra info holds its
 * price (an Integer) and a request id.
 */
public class TTAdNative {
    /** The price every ad is filled with. */
    public static int defaultPrice = 100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private static boolean noCode(AdSlot slot) {
        return TextUtils.isEmpty(slot.codeId) || "0".equals(slot.codeId);
    }

    private static Map<String, Object> mediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", defaultPrice);
        info.put("request_id", UUID.randomUUID().toString());
        return info;
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (noCode(slot)) {
                listener.onError(400, "empty code id");
                return;
            }
            final TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot, mediaExtraInfo());
            listener.onFullScreenVideoAdLoad(ad);
            // The video is cached a moment after the ad data arrives.
            handler.post(() -> listener.onFullScreenVideoCached(ad));
        });
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        handler.post(() -> {
            if (noCode(slot)) {
                listener.onError(400, "empty code id");
                return;
            }
            // One ad in the list, whatever adCount the slot sets.
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot, mediaExtraInfo())));
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        handler.post(() -> {
            if (noCode(slot)) {
                listener.onError(400, "empty code id");
                return;
            }
            final TTRewardVideoAd ad = new TTRewardVideoAd(slot, mediaExtraInfo());
            listener.onRewardVideoAdLoad(ad);
            handler.post(() -> listener.onRewardVideoCached(ad));
        });
    }
}
