package com.norneVio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.SPUtil;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDK;
import com.mbridge.msdk.out.RewardInfo;
import com.norneVio.ADAgents.MVInit;
import com.norneVio.ADAgents.MVNativeAdvancedAgent;
import com.norneVio.ADAgents.MVNewInterstitialAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * Robolectric supplies the Activity, the main Looper and the prefs store that the adapter and its
 * agents need.
 */
@RunWith(RobolectricTestRunner.class)
public class MobivistaAdapterTest {
    private MobivistaAdapter adapter;
    private ADContainer container;

    @Before
    public void setUp() {
        // Static fields on the SDK and agent classes outlive a test. They are reset here so init
        // counts and cached agents do not leak from one test into the next.
        MVInit.flag = true;
        MBridgeSDK.initCount = 0;
        MVNewInterstitialAgent.instance = null;
        MVNativeAdvancedAgent.nativeAgent = null;
        // Every bid answers with this price unless a test sets another. The banner tests see it as
        // 780.
        BidResponsed.defaultPrice = "1.2";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setActivity(activity);
        // The yuans test asserts the exact contents of this list, so entries from earlier tests
        // would break it.
        SDKManager.getInstance().closedYuans.clear();
        container = new ADContainer(activity);
        adapter = new MobivistaAdapter();
    }

    /**
     * positionName is what a closed yuans ad records, so id 1 shows up as "pos1".
     */
    private static ADParam param(int id, String type, String code, boolean bidding) {
        ADParam p = new ADParam(id, type, code, bidding);
        p.getParams().put("width", "0");
        p.getParams().put("height", "0");
        p.getParams().put("positionName", "pos" + id);
        p.getParams().put("openType", type);
        return p;
    }

    /**
     * Loads and callbacks are posted to the main Looper. Event lists only hold their final order
     * after this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static FrameLayout layer(String name) {
        return SDKManager.getInstance().getLayout(name);
    }

    @Test
    public void initStartsTheSdkOnceWithItsIds() {
        adapter.init("app-id", "app-key");
        // A second init must not start the SDK again.
        adapter.init("app-id", "app-key");
        assertEquals(1, MBridgeSDK.initCount);
        assertEquals("app-id", MBridgeSDK.appId);
        assertEquals("app-key", MBridgeSDK.appKey);
    }

    @Test
    public void bannerPlainLoadsAtOnceAndOpenAttachesBareOrWrapped() {
        ADParam p = param(1, "banner", "unit", false);
        // A plain banner reports loadSuccess at once, before any idle.
        adapter.loadAD(p);
        assertEquals(Collections.singletonList("loadSuccess"), p.events);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, p.getStatus());

        adapter.openAD(p, container);
        idle();
        MBBannerView view = adapter.mvBanner.bannerView;
        assertSame(view, layer("banner").getChildAt(0));
        assertEquals(Arrays.asList("loadSuccess", "dataLoaded", "openSuccess", "show"), p.events);
        // The 30 s auto-refresh answers again while the banner is on screen: it stays where it is.
        view.listener.onLoadSuccessed(new MBridgeIds("unit"));
        assertEquals(1, layer("banner").getChildCount());

        // Closing detaches the view and marks the param closed, even while the view is reused.
        adapter.closeAD(p);
        assertNull(view.getParent());
        assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());

        // Orientation 0 (landscape): the view is wrapped in a frame.
        RuntimeEnvironment.setQualifiers("+land");
        // The qualifier only applies to activities built after it, so a fresh one is needed.
        Activity land = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setActivity(land);
        ADParam p2 = param(2, "banner", "unit", false);
        adapter.loadAD(p2);
        adapter.openAD(p2, new ADContainer(land));
        idle();
        FrameLayout frame = (FrameLayout) layer("banner").getChildAt(0);
        // The same plain banner view is reused across params. Only the landscape wrapping differs.
        assertSame(view, frame.getChildAt(0));
    }

    @Test
    public void bannerBidWinsLoadsFromTokenAndClosedWhileLoadingIsNotAttached() {
        ADParam p = param(1, "banner", "unit", true);
        // A bid load stops at the price until the bid is won.
        adapter.loadAD(p);
        idle();
        assertEquals(Collections.singletonList("bidLoaded:780"), p.events);
        // Winning loads the ad from the bid token.
        p.biddingResult.onWin();
        idle();
        assertEquals(Arrays.asList("bidLoaded:780", "dataLoaded", "loadSuccess"), p.events);
        assertNotNull(p.extraInfo.get("request_id"));

        adapter.openAD(p, container);
        MBBannerView view = adapter.mvBanner.bidBannerView;
        assertSame(view, layer("banner").getChildAt(0));
        adapter.closeAD(p);
        assertNull(view.getParent());
        assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());

        // A banner closed before its load returns gets "closed" first. The late dataLoaded must
        // not attach the view.
        ADParam closing = param(2, "banner", "unit", false);
        adapter.openAD(closing, container);
        adapter.closeAD(closing);
        idle();
        assertEquals(Arrays.asList("closed", "dataLoaded"), closing.events);
        assertNull(adapter.mvBanner.bannerView.getParent());
    }

    @Test
    public void bannerBidsForTwoIdsKeepTheirOwnViewsAndListeners() {
        ADParam first = param(1, "banner", "unit", true);
        ADParam second = param(2, "banner", "unit", true);
        adapter.loadAD(first);
        adapter.loadAD(second);
        idle();
        first.biddingResult.onWin();
        second.biddingResult.onWin();
        idle();
        assertEquals(Arrays.asList("bidLoaded:780", "dataLoaded", "loadSuccess"), first.events);
        adapter.openAD(first, container);
        adapter.openAD(second, container);
        // Bid banners are kept per param id, so each id owns its own view.
        MBBannerView firstView = adapter.mvBanner.mbBidBannerViewSparseArray.get(1);
        MBBannerView secondView = adapter.mvBanner.mbBidBannerViewSparseArray.get(2);
        assertNotSame(firstView, secondView);

        adapter.closeAD(first);
        assertNull(firstView.getParent());
        // Closing one id leaves the other's view attached.
        assertSame(layer("banner"), secondView.getParent());
    }

    @Test
    public void videoPlaysThroughFailsWhenNotReadyOrSkippedAndForgetsDiscarded() {
        ADParam p = param(1, "video", "unit", false);
        ADParam discarded = param(2, "video", "unit", false);
        ADParam skipped = param(3, "video", "unit", false);
        adapter.loadAD(p);
        adapter.loadAD(discarded);
        adapter.loadAD(skipped);
        idle();
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess"), p.events);

        adapter.openAD(p, container);
        idle();
        // The reward comes before openSuccess, and closed always ends the sequence.
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "show", "reward", "openSuccess", "closed"), p.events);

        ADParam never = param(4, "video", "unit", false);
        adapter.openAD(never, container);
        // An id that was never loaded fails the open and still reports closed.
        assertEquals(Arrays.asList("openFail::openVideo not ready or video is null!", "closed"), never.events);

        // Discarding drops the loaded handler, so the next open fails the same way. Index 2
        // follows the two load events.
        adapter.discardAD(discarded);
        adapter.openAD(discarded, container);
        assertEquals("openFail::openVideo not ready or video is null!", discarded.events.get(2));

        // The user leaves before the end: the view did not complete.
        MBRewardVideoHandler handler = adapter.mvVideo.videoComViewMap.get(3);
        adapter.openAD(skipped, container);
        // RewardInfo(false, ...) marks a view that did not complete. This turns into openFail
        // rather than a reward.
        handler.listener.onAdClose(new MBridgeIds("unit"), new RewardInfo(false, null, null));
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "openFail::video is not complete", "closed"), skipped.events);
    }

    @Test
    public void videoBidPriceIsScaledAndAFailedBidReportsZero() {
        BidResponsed.defaultPrice = "0.5";
        ADParam p = param(1, "video", "unit", true);
        // An empty unit code makes the bid fail, and the price is reported as 0.
        ADParam failed = param(2, "video", "", true);
        ADParam showFail = param(3, "video", "unit", true);
        adapter.loadAD(p);
        adapter.loadAD(failed);
        adapter.loadAD(showFail);
        idle();
        // 0.5 gives 325, as 1.2 gave 780 for the banner: both are the price times 650.
        assertEquals(325, p.bidPrice);
        assertEquals(0, failed.bidPrice);

        p.biddingResult.onWin();
        showFail.biddingResult.onWin();
        idle();
        adapter.openAD(p, container);
        idle();
        assertEquals(Arrays.asList("bidLoaded:325", "dataLoaded", "loadSuccess", "show", "reward", "openSuccess", "closed"), p.events);

        MBRewardVideoHandler handler = adapter.mvVideo.videoBidViewMap.get(3);
        adapter.openAD(showFail, container);
        // The show-fail text is passed on as the openFail message.
        handler.listener.onShowFail(new MBridgeIds("unit"), "no activity");
        assertEquals("openFail::no activity", showFail.events.get(showFail.events.size() - 1));
    }

    @Test
    public void plaqueSucceedsOnCloseAfterShowOnlyAndOpensOnce() {
        ADParam p = param(1, "plaque", "unit", false);
        ADParam noShow = param(2, "plaque", "unit", false);
        adapter.loadAD(p);
        adapter.loadAD(noShow);
        idle();
        adapter.openAD(p, container);
        idle();
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "show", "openSuccess", "closed"), p.events);

        // A second open of an already-shown plaque fails. Its events begin after the first five.
        adapter.openAD(p, container);
        assertEquals(Arrays.asList("openFail::MNewInterstitialAgent picture is not ready or is null", "closed"),
                p.events.subList(5, 7));

        MBNewInterstitialHandler handler = adapter.interstitialAgent.mbComArray.get(2);
        adapter.openAD(noShow, container);
        // A close with no show before it yields only "closed", never openSuccess.
        handler.listener.onAdClose(new MBridgeIds("unit"), new RewardInfo(false, null, null));
        assertEquals(Arrays.asList("dataLoaded", "loadSuccess", "closed"), noShow.events);
    }

    @Test
    public void yuansLoadsOneQueuesTheNextAndItsCloseButtonHandsItBack() {
        ADParam p = param(1, "yuans", "unit", false);
        ADParam queued = param(2, "yuans", "unit", false);
        ADParam inFlight = param(4, "yuans", "unit", false);
        adapter.loadAD(p);
        adapter.loadAD(inFlight); // while p's load is still on its way
        idle();
        assertEquals("model", p.nativeData.renderType);
        assertEquals(Arrays.asList("dataLoaded", "nativeData"), p.events);
        // While one native load is in flight, a second one gets no events.
        assertTrue(inFlight.events.isEmpty());

        adapter.loadAD(queued);
        // A load on a busy slot reports ReLoad, but the param still waits in the array with
        // inFlight.
        assertEquals(Collections.singletonList("loadFail::ReLoad"), queued.events);
        assertEquals(2, adapter.nativeAgent.adParamSparseArray.size());

        MBNativeAdvancedHandler handler = adapter.nativeAgent.mbNativeAdvancedHandler;
        // The close button releases the handler and records the closed ad's positionName.
        adapter.nativeAgent.mClose.performClick();
        assertTrue(handler.released);
        assertEquals(Collections.singletonList("pos1"), SDKManager.getInstance().closedYuans);
        // The lowest queued id loads now, the other one when that ad closes.
        idle();
        // queued, id 2, goes before inFlight, id 4, because the lower id loads first.
        assertEquals(Arrays.asList("loadFail::ReLoad", "dataLoaded", "nativeData"), queued.events);
        assertTrue(inFlight.events.isEmpty());
        adapter.nativeAgent.mClose.performClick();
        idle();
        assertEquals(Arrays.asList("dataLoaded", "nativeData"), inFlight.events);
        // Once both waiting params are served, the array is empty.
        assertEquals(0, adapter.nativeAgent.adParamSparseArray.size());

        // The close button frees the slot: a new load delivers its ad.
        adapter.nativeAgent.mClose.performClick();
        ADParam next = param(3, "yuans", "unit", false);
        adapter.loadAD(next);
        idle();
        assertEquals(Arrays.asList("dataLoaded", "nativeData"), next.events);
    }

    @Test
    public void yuansFailedLoadFreesTheSlotForTheNextLoad() {
        ADParam failed = param(1, "yuans", "", false);
        adapter.loadAD(failed);
        MBNativeAdvancedHandler handler = adapter.nativeAgent.mbNativeAdvancedHandler;
        idle();
        // An empty unit id fails the load and still releases the handler, so the slot is free
        // again.
        assertEquals(Collections.singletonList("loadFail::unit id is empty"), failed.events);
        assertTrue(handler.released);

        ADParam next = param(2, "yuans", "unit", false);
        adapter.loadAD(next);
        idle();
        assertEquals(Arrays.asList("dataLoaded", "nativeData"), next.events);
    }

    @Test
    public void yuansSavesTheMeasuredSizeAsNextFallbackAndCloseMsgCloses() {
        ADParam p = param(1, "yuans", "unit", false);
        adapter.loadAD(p);
        idle();
        MBNativeAdvancedHandler handler = adapter.nativeAgent.mbNativeAdvancedHandler;
        // 500 is the width used before any size has been measured.
        assertEquals(500, handler.nativeWidth);

        FrameLayout host = new FrameLayout(SDKManager.getInstance().getCurrentActivity());
        layer("yuans").addView(host);
        host.addView(p.nativeData.mediaView);
        // Registering with MATCH_PARENT width lets the host take the layer's width, and that width
        // is what gets saved.
        p.nativeData.registerListener.registerAd(host, Collections.singletonList(host),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        int width = host.getWidth();
        // Over 110, so the next load's width, saved minus 110, stays positive.
        assertTrue(width > 110);
        assertEquals(width, SPUtil.getInt("mobivista", "yuansWidth", 0));

        adapter.closeAD(p);
        assertEquals(ADParam.ADItemStaus_Closed, p.getStatus());
        assertNull(p.nativeData.mediaView.getParent());
        assertTrue(handler.released);
        // Closing clears isReLoad, so the next load is not treated as a reload.
        assertFalse(adapter.nativeAgent.isReLoad);

        adapter.loadAD(param(2, "yuans", "unit", false));
        // The saved width less 110 becomes the next width: 480 saved gives 370. The height keeps
        // the 500 fallback.
        assertEquals(width - 110, adapter.nativeAgent.mbNativeAdvancedHandler.nativeWidth);
        assertEquals(500, adapter.nativeAgent.mbNativeAdvancedHandler.nativeHeight);
    }
}
