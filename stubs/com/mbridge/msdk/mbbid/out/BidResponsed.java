package com.mbridge.msdk.mbbid.out;

import android.content.Context;

/**
 * Stand-in for the Mobivista SDK's BidResponsed: a won bid's price (a decimal string) and the
 * token its ad loads from; the win or loss notice sent back is kept on it.
 */
public class BidResponsed {
    public static String defaultPrice = "1.2";

    public final String price;
    public final String bidToken;
    public boolean winNotice;
    public BidLossCode lossNotice;

    public BidResponsed(String price, String bidToken) {
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * Only records the win, while the SDK reports it to its ad server.
     */
    public void sendWinNotice(Context context) {
        winNotice = true;
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        lossNotice = code;
    }
}
