package com.mbridge.msdk.mbbid.out;

/**
 * Stand-in for the Mobivista SDK's BidLossCode: why a bid lost.
 */
public class BidLossCode {
    public final String reason;

    private BidLossCode(String reason) {
        this.reason = reason;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode("bid price not highest");
    }
}
