package com.norneVio.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The main looper is paused, so each test decides when the SDK answers run.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineAdapterTest {
    private Activity activity;
    private HeadlineAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setActivity(activity);
        // SDKManager is shared; this is cleared so the dislike assertions see only this test's
        // positions.
        SDKManager.getInstance().closedYuans.clear();
        adapter = new HeadlineAdapter();
    }

    /**
     * values are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static ADParam param(int id, String type, String code, boolean bidding, String... values) {
        ADParam param = new ADParam(id, type, code, bidding);
        for (int i = 0; i < values.length; i += 2) {
            param.getParams().put(values[i], values[i + 1]);
        }
        return param;
    }

    private ADParam load(ADParam param) {
        adapter.loadAD(param);
        // idle runs only tasks already due, so a delayed first reward video load needs
        // firstVideoLoad.
        shadowOf(Looper.getMainLooper()).idle();
        return param;
    }

    /** The reward video agent's first load waits 2 s. */
    private ADParam firstVideoLoad(ADParam param) {
        adapter.loadAD(param);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return param;
    }

    @Test
    public void fullvideoLoadAndShow() {
        ADParam shown = load(param(1, "fullvideo", "f1", false));
        assertEquals(asList("dataLoaded", "loadSuccess"), shown.events);
        assertNotNull(shown.extraInfo.get("request_id"));
        adapter.openAD(shown, new ADContainer(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("dataLoaded", "loadSuccess", "show", "openSuccess", "closed"), shown.events);
        // Showing removes the ad from the cache.
        assertNull(adapter.fullVideoAdapter.ads.get(1));

        ADParam noActivity = load(param(2, "fullvideo", "f1", false));
        // With no activity, nothing is shown and the ad stays cached for a later open.
        adapter.openAD(noActivity, new ADContainer(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(noActivity.events.contains("show"));
        assertNotNull(adapter.fullVideoAdapter.ads.get(2));
    }

    @Test
    public void fullvideoBiddingAndPrimeRit() {
        ADParam won = load(param(3, "fullvideo", "f1", true));
        assertEquals(asList("dataLoaded", "bidLoaded:100"), won.events);
        won.biddingResult.onWin();
        assertEquals(ADParam.ADItemStaus_LoadSuccess, won.status);
        TTFullScreenVideoAd wonAd = adapter.fullVideoAdapter.ads.get(3);
        adapter.openAD(won, new ADContainer(activity));
        // The win price 90 is sent when the won ad is opened.
        assertEquals(90.0, wonAd.winPrice, 0);

        ADParam lost = load(param(4, "fullvideo", "f1", true));
        TTFullScreenVideoAd lostAd = adapter.fullVideoAdapter.ads.get(4);
        lost.biddingResult.onFail();
        // A lost bid reports 111 and drops the ad from the cache.
        assertEquals(111.0, lostAd.lossPrice, 0);
        assertNull(adapter.fullVideoAdapter.ads.get(4));

        load(param(5, "fullvideo", "first", false, "strategy_extra", "{\"drop_flag\":1}", "sessionId", "7"));
        load(param(6, "fullvideo", "second", false, "strategy_extra", "{\"drop_flag\":1}", "sessionId", "8"));
        // With drop_flag set, this load carries the previous load's code as primeRit and its
        // sessionId as adloadSeq.
        assertEquals("first", adapter.fullVideoAdapter.ads.get(6).adSlot.primeRit);
        assertEquals(8, adapter.fullVideoAdapter.ads.get(6).adSlot.adloadSeq);
        // Without a sessionId the load still succeeds.
        ADParam noSession = load(param(7, "fullvideo", "third", false, "strategy_extra", "{\"drop_flag\":1}"));
        assertEquals(asList("dataLoaded", "loadSuccess"), noSession.events);
    }

    @Test
    public void yuansLoadRendersOrFails() {
        ADParam rendered = load(param(10, "yuans", "y1", false, "width", "300"));
        assertEquals(asList("dataLoaded", "nativeData"), rendered.events);
        // Width and height come back as decimal strings: 300 in gives "300.0" and "200.0".
        assertEquals("300.0", rendered.nativeData.getADParam().getValue("width"));
        assertEquals("200.0", rendered.nativeData.getADParam().getValue("height"));
        assertNotNull(rendered.nativeData.mediaView);

        ADParam failed = param(11, "yuans", "y1", false, "width", "300");
        adapter.loadAD(failed);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the load answer; the render is pending
        // A render failure fails the load with its code and message, and delivers no native data.
        adapter.plaqueAdManager.expressAds.get(11).listener.onRenderFail(null, "render error", 107);
        assertEquals(asList("dataLoaded", "loadFail:107:render error"), failed.events);
        assertNull(failed.nativeData);
    }

    @Test
    public void yuansBidding() {
        final TTNativeExpressAd[] wonAd = new TTNativeExpressAd[1];
        final Double[] winAtData = new Double[1];
        // Reads the win price as the data is delivered, which shows that the win is reported
        // first.
        ADParam won = new ADParam(12, "yuans", "y1", true) {
            @Override
            public void setNativeDataLoadSuccess(NativeAdData nativeData) {
                winAtData[0] = wonAd[0].winPrice;
                super.setNativeDataLoadSuccess(nativeData);
            }
        };
        won.getParams().put("width", "300");
        load(won);
        assertEquals(asList("dataLoaded", "bidLoaded:100"), won.events);
        wonAd[0] = adapter.plaqueAdManager.expressAds.get(12);
        won.biddingResult.onWin();
        assertEquals(90.0, winAtData[0], 0);
        assertNotNull(won.nativeData);

        ADParam lost = load(param(13, "yuans", "y1", true, "width", "300"));
        TTNativeExpressAd lostAd = adapter.plaqueAdManager.expressAds.get(13);
        lost.biddingResult.onFail();
        assertEquals(111.0, lostAd.lossPrice, 0);
        assertNull(adapter.plaqueAdManager.expressAds.get(13));

        ADParam released = load(param(14, "yuans", "y1", true, "width", "300"));
        TTNativeExpressAd releasedAd = adapter.plaqueAdManager.expressAds.get(14);
        // Discarding a bidding ad reports a loss, the same as a failed bid, and drops the ad.
        adapter.discardAD(released);
        assertEquals(111.0, releasedAd.lossPrice, 0);
        assertNull(adapter.plaqueAdManager.expressAds.get(14));
    }

    @Test
    public void yuansDislikeAndNativeClose() {
        ADParam plaque = load(param(15, "yuans", "y1", false, "width", "300", "openType", "plaque", "positionName", "pos"));
        TTNativeExpressAd ad = adapter.plaqueAdManager.expressAds.get(15);
        plaque.nativeData.registerViewListener.registerAd(new ViewBinder(new FrameLayout(activity)), new ArrayList<>(), null);
        // The dislike closes the ad and records its position name.
        ad.dislikeCallback.onSelected(0, "not interested", false);
        assertEquals(asList("dataLoaded", "nativeData", "openSuccess", "closed"), plaque.events);
        assertEquals(asList("pos"), SDKManager.getInstance().closedYuans);

        // The native close destroys the ad and removes it from the cache.
        plaque.nativeDataCloseListener.nativeClose();
        assertTrue(ad.destroyed);
        assertNull(adapter.plaqueAdManager.expressAds.get(15));
    }

    @Test
    public void videoFirstLoadWaitsThenRewardedShow() {
        ADParam video = param(20, "video", "v1", false);
        adapter.loadAD(video);
        shadowOf(Looper.getMainLooper()).idle();
        // The first reward video load is delayed 2 s, so idle alone delivers nothing.
        assertTrue(video.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(asList("dataLoaded", "loadSuccess"), video.events);
        // Portrait gives orientation 1.
        assertEquals(1, adapter.rewardVideoManager.adCache.get(20).adSlot.orientation);

        adapter.openAD(video, new ADContainer(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("dataLoaded", "loadSuccess", "show", "reward", "openSuccess", "closed"), video.events);
        assertNull(adapter.rewardVideoManager.adCache.get(20));

        // A non-numeric sessionId still lets the load succeed.
        ADParam noSession = load(param(24, "video", "v1", false, "strategy_extra", "{\"drop_flag\":1}", "sessionId", "x"));
        assertEquals(asList("dataLoaded", "loadSuccess"), noSession.events);
    }

    @Test
    public void videoWithoutRewardFailsAndPlayAgain() {
        ADParam closed = firstVideoLoad(param(21, "video", "v1", false));
        ADParam skipped = load(param(22, "video", "v1", false));
        TTRewardVideoAd closedAd = adapter.rewardVideoManager.adCache.get(21);
        TTRewardVideoAd skippedAd = adapter.rewardVideoManager.adCache.get(22);

        adapter.openAD(closed, new ADContainer(activity));
        // Closing before any reward fails the open, then reports closed.
        closedAd.listener.onAdClose();
        assertEquals(asList("dataLoaded", "loadSuccess", "openFail::Video is not Reward", "closed"), closed.events);
        adapter.openAD(skipped, new ADContainer(activity));
        // A skip fails the open without a closed event.
        skippedAd.listener.onSkippedVideo();
        assertEquals(asList("dataLoaded", "loadSuccess", "openFail::Video skip"), skipped.events);

        closedAd.playAgainListener.onAdShow();
        // A negative reward verify alone leaves playAgain false; completing the video sets it.
        closedAd.playAgainListener.onRewardVerify(false, 0, "", 0, "");
        assertFalse(closed.playAgain);
        closedAd.playAgainListener.onVideoComplete();
        assertTrue(closed.playAgain);
        // A verified reward sets playAgain without the video completing.
        skippedAd.playAgainListener.onRewardVerify(true, 1, "", 0, "");
        assertTrue(skipped.playAgain);
    }

    @Test
    @Config(qualifiers = "land")
    public void videoOrientationZeroAsksForLandscape() {
        firstVideoLoad(param(23, "video", "v1", false));
        // Landscape gives orientation 2.
        assertEquals(2, adapter.rewardVideoManager.adCache.get(23).adSlot.orientation);
    }
}
