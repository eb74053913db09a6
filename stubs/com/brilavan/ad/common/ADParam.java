package com.brilavan.ad.common;

import com.brilavan.ad.nat.NativeAdData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the ad host's ADParam: one ad request as the host hands it over (id, kind, code,
 * bidding flag and one map of values), recording in order all that the adapter reports on it so
 * the host can read it back.
 */
public class ADParam {
    public static final int ADItemStaus_Init = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Closing = 3;
    public static final int ADItemStaus_Closed = 4;

    public enum EVENTStatus { LOADSUCC, LOADFAIL, SHOW, CLICKED, CLOSE }

    public interface BiddingResult {
        void onWin();

        void onFail();
    }

    public interface NativeDataColseListener {
        void nativeClose();
    }

    /** Splash events tracked without a param, as "network:STATUS:adId". */
    public static final List<String> splashTracks = new ArrayList<>();

    public static void splashTrack(String network, EVENTStatus status, String adId) {
        splashTracks.add(network + ":" + status + ":" + adId);
    }

    private final int id;
    private final String type;
    private final String code;
    private final boolean bidding;
    private final HashMap<String, String> params = new HashMap<>();

    /** What the adapter reported, in order. */
    public final List<String> events = new ArrayList<>();
    public final HashMap<String, String> extraInfo = new HashMap<>();
    public int status = ADItemStaus_Init;
    public int bidPrice = -1;
    public int rewardStatus = -1;
    public boolean playAgain;
    public BiddingResult biddingResult;
    public NativeAdData nativeData;
    public NativeDataColseListener nativeDataCloseListener;

    public ADParam(int id, String type, String code, boolean bidding) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.bidding = bidding;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public boolean isBidding() {
        return bidding;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getValue(String key) {
        return params.get(key);
    }

    public String getOpenType() {
        return getValue("openType");
    }

    public String getPositionName() {
        return getValue("positionName");
    }

    public String getTradeId() {
        return getValue("tradeId");
    }

    public String getSid() {
        return getValue("sid");
    }

    public int getStatus() {
        return status;
    }

    public void setStatusLoadSuccess() {
        status = ADItemStaus_LoadSuccess;
        events.add("loadSuccess");
    }

    public void setStatusLoadFail(String code, String msg) {
        status = ADItemStaus_LoadFail;
        events.add("loadFail:" + code + ":" + msg);
    }

    public void setStatusClosed() {
        status = ADItemStaus_Closed;
        events.add("closed");
    }

    public void onDataLoaded() {
        events.add("dataLoaded");
    }

    public void openSuccess() {
        events.add("openSuccess");
    }

    public void openFail(String code, String msg) {
        events.add("openFail:" + code + ":" + msg);
    }

    public void onADShow() {
        events.add("show");
    }

    public void onClicked() {
        events.add("click");
    }

    public void onADReward() {
        events.add("reward");
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
        events.add("rewardStatus:" + rewardStatus);
    }

    public void setPlayAgainStatus(boolean playAgain) {
        this.playAgain = playAgain;
        events.add("playAgain:" + playAgain);
    }

    public void onADPlayAgainShow() {
        events.add("playAgainShow");
    }

    public void onADPlayAgainClick() {
        events.add("playAgainClick");
    }

    public void setExtraInfo(String key, String value) {
        extraInfo.put(key, value);
    }

    public void setBiddingResult(BiddingResult biddingResult) {
        this.biddingResult = biddingResult;
    }

    public void biddingLoaded(int price) {
        bidPrice = price;
        events.add("bidLoaded:" + price);
    }

    public void setNativeDataLoadSuccess(NativeAdData nativeData) {
        this.nativeData = nativeData;
        status = ADItemStaus_LoadSuccess;
        events.add("nativeData");
    }

    public void setmNativeDataColseListener(NativeDataColseListener listener) {
        nativeDataCloseListener = listener;
    }
}
