package com.bytedance.sdk.openadsdk;

import java.util.Map;

/**
 * Not an SDK class: the part the Headline ad stand-ins share. An ad keeps the slot it was loaded
 * for, its media extra info (price and request id) and the win and loss notices it was sent.
 */
public abstract class TTBidAdBase {
    public final AdSlot adSlot;
    public final Map<String, Object> mediaExtraInfo;
    public Double winPrice;
    public Double lossPrice;
    public String lossReason;
    public String winBidder;

    TTBidAdBase(AdSlot adSlot, Map<String, Object> mediaExtraInfo) {
        this.adSlot = adSlot;
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void win(double price) {
        winPrice = price;
    }

    public void loss(double price, String reason, String bidder) {
        lossPrice = price;
        lossReason = reason;
        winBidder = bidder;
    }
}
