package com.brilavan.ad.util;

/**
 * Stand-in for the ad host's bidding helper: the prices sent with win and loss notices, worked
 * out from the ad's own bid. A winner is charged the second price, below its bid; a loser is told
 * a winning price above its bid.
 */
public class CommonUtils {
    public static int getSecondWinNotice(int ecpm) {
        return (int) (ecpm * 0.9);
    }

    public static int getLossNotice(int ecpm) {
        return (int) (ecpm * 1.1) + 1;
    }
}
