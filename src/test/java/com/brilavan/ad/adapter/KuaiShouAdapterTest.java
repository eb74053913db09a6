package com.brilavan.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.ViewBinder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import ks.ad.adapter.FeedLoadListener;
import ks.ad.adapter.KuaishouSdkInit;
import ks.ad.adapter.KuaishouSplashAd;

/**
 * Robolectric keeps callbacks posted to the main looper waiting until idle() runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdapterTest {
    private Activity activity;
    private ADContainer container;
    private KuaiShouAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setActivity(activity);
        // Shared static state is cleared here so closed positions, splash tracks and the splash
        // singleton do not carry over between tests.
        SDKManager.getInstance().closedYuans.clear();
        ADParam.splashTracks.clear();
        KuaishouSplashAd.instance = null;
        container = new ADContainer(activity);
        adapter = new KuaiShouAdapter();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * values are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException. The
     * position is "1001", since "0" fails the load.
     */
    private ADParam load(int id, String type, boolean bidding, String... values) {
        ADParam param = new ADParam(id, type, "1001", bidding);
        for (int i = 0; i < values.length; i += 2) {
            param.getParams().put(values[i], values[i + 1]);
        }
        adapter.loadAD(param);
        return param;
    }

    @SuppressWarnings("unchecked")
    private static <T> T lastAd() {
        return (T) KsAdSDK.getLoadManager().lastAd;
    }

    /**
     * Throws when no event has been recorded yet.
     */
    private static String last(ADParam param) {
        return param.events.get(param.events.size() - 1);
    }

    @Test
    public void initRunsOnceWithTheFirstAppId() {
        // The initialized flag is static and survives earlier tests, so it is reset here.
        KuaishouSdkInit.initialized = false;
        adapter.init("first");
        // This second init is ignored, so the first app id stays in the config.
        adapter.init("second");
        assertEquals("first", KsAdSDK.config.appId);
        assertSame(activity.getApplication(), KsAdSDK.context);
    }

    @Test
    public void positionZeroFails() {
        // Position "0" counts as empty and fails before any load.
        ADParam zero = new ADParam(2, "plaque", "0", false);
        adapter.loadAD(zero);
        idle();
        assertEquals(List.of("loadFail:40000:posId is empty"), zero.events);
    }

    @Test
    public void splashLoadShowBidLostAndNothingLoaded() {
        ADParam param = load(1, "splash", false);
        idle();
        adapter.openAD(param, container);
        FrameLayout layer = SDKManager.getInstance().getLayout("splash");
        // openAD attaches the splash view at once; the queued callbacks remove it again on close.
        assertEquals(1, layer.getChildCount());
        idle();
        assertEquals(List.of("dataLoaded", "loadSuccess", "show", "openSuccess", "closed"), param.events);
        assertEquals(0, layer.getChildCount());

        ADParam bid = load(2, "splash", true);
        idle();
        KsSplashScreenAd ad = lastAd();
        assertEquals(List.of("dataLoaded", "bidLoaded:100"), bid.events);
        bid.biddingResult.onFail();
        // A lost bid reports loss code 2 and the winning price 111 to the ad.
        assertEquals(2, ad.lossCode);
        assertEquals(111, ad.lossWinEcpm);
        adapter.discardAD(bid); // the lost ad is gone: nothing left to report
        adapter.openAD(bid, container);
        // openFail events have an empty code between the colons.
        assertEquals("openFail::ksSplashScreenAd is null", last(bid));
    }

    @Test
    public void openSplashTracksItsAdIdAndRemovesItsViews() {
        KuaishouSplashAd.getInstance().openSplash("456", "app", "1.0");
        // Runs only the load answer, so the view is checked while it is still shown.
        shadowOf(Looper.getMainLooper()).runOneTask();
        FrameLayout layer = SDKManager.getInstance().getLayout("splash");
        assertEquals(1, layer.getChildCount());
        idle();
        assertEquals(List.of("kuaishou:LOADSUCC:456", "kuaishou:SHOW:456", "kuaishou:CLOSE:456"), ADParam.splashTracks);
        assertEquals(0, layer.getChildCount());
        assertNull(KuaishouSplashAd.splashView.getParent());

        // A null app name skips the load: no new scene is requested and no track is added.
        KsScene before = KsAdSDK.getLoadManager().lastScene;
        KuaishouSplashAd.getInstance().openSplash("789", null, "1.0");
        idle();
        assertSame(before, KsAdSDK.getLoadManager().lastScene);
        assertEquals(3, ADParam.splashTracks.size());
    }

    @Test
    public void plaqueShowNoContainerAndBiddingDiscard() {
        ADParam param = load(1, "plaque", false);
        idle();
        adapter.openAD(param, container);
        idle();
        assertEquals(List.of("dataLoaded", "loadSuccess", "show", "openSuccess", "closed"), param.events);

        ADParam noContainer = load(2, "plaque", false);
        idle();
        KsInterstitialAd ad = lastAd();
        adapter.openAD(noContainer, null);
        idle();
        // Without a container no play config is set, and the open fails.
        assertNull(ad.playConfig);
        assertEquals(List.of("dataLoaded", "loadSuccess", "openFail::container is null"), noContainer.events);

        ADParam bid = load(3, "plaque", true);
        idle();
        KsInterstitialAd bidAd = lastAd();
        adapter.discardAD(bid);
        assertEquals(111, bidAd.lossWinEcpm);
        // A second discard of the same ad must not throw.
        adapter.discardAD(bid);
        adapter.openAD(bid, container);
        assertEquals("openFail::Video is null or is not enable", last(bid));
    }

    @Test
    public void fullVideoStartDismissErrorAndLandscape() {
        ADParam param = load(1, "fullvideo", false);
        idle();
        KsFullScreenVideoAd ad = lastAd();
        adapter.openAD(param, container);
        idle();
        assertEquals(List.of("dataLoaded", "loadSuccess", "show", "openSuccess", "closed"), param.events);
        assertFalse(ad.playConfig.showLandscape);

        // Only activities built after this call get the landscape configuration; showLandscape
        // follows the container's activity.
        RuntimeEnvironment.setQualifiers("+land");
        Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
        ADParam land = load(2, "fullvideo", false);
        idle();
        KsFullScreenVideoAd landAd = lastAd();
        adapter.openAD(land, new ADContainer(landscape));
        assertTrue(landAd.playConfig.showLandscape);
        // No start before the dismiss: the play error fails the open, the dismiss only closes.
        landAd.listener.onVideoPlayError(3, 4);
        landAd.listener.onPageDismiss();
        assertEquals(List.of("dataLoaded", "loadSuccess", "openFail:3:4", "closed"), land.events);
        adapter.discardAD(new ADParam(3, "fullvideo", "1001", true)); // never loaded
    }

    @Test
    public void msgMaterialsGiveRenderTypeImagesAndButtonText() {
        ADParam video = load(1, "msg", false);
        KsNativeAd videoAd = lastAd();
        // materialType 1 renders as video. interactionType 2 gives the button text 立即查看, while the
        // unset one gives 立即下载.
        videoAd.materialType = 1;
        videoAd.interactionType = 2;
        ADParam single = load(2, "msg", false);
        ADParam group = load(3, "msg", false);
        KsNativeAd groupAd = lastAd();
        groupAd.materialType = 3;
        // The empty URL is dropped, so the group keeps two of its three images.
        groupAd.imageList = List.of(new KsImage("a.png"), new KsImage(""), new KsImage("b.png"));
        ADParam unknown = load(4, "msg", false);
        ((KsNativeAd) lastAd()).materialType = 4;
        ADParam empty = load(5, "msg", false);
        KsNativeAd emptyAd = lastAd();
        emptyAd.materialType = 3;
        // A group with no images fails the load rather than delivering an empty list.
        emptyAd.imageList = List.of();
        idle();

        assertEquals("video", video.nativeData.renderType);
        assertEquals(List.of(videoAd.videoCoverImage.imageUrl), video.nativeData.imageList);
        assertSame(videoAd.videoView, video.nativeData.mediaView);
        assertEquals("立即查看", video.nativeData.buttonText);
        assertEquals("SignleImg", single.nativeData.renderType);
        assertEquals(List.of("https://example.com/ad/image.png"), single.nativeData.imageList);
        assertEquals("立即下载", single.nativeData.buttonText);
        assertEquals("GroupImgs", group.nativeData.renderType);
        assertEquals(List.of("a.png", "b.png"), group.nativeData.imageList);
        assertEquals(List.of("dataLoaded", "loadFail::Msg is unknown type"), unknown.events);
        assertEquals(List.of("dataLoaded", "loadFail::Msg is group image list is null"), empty.events);
    }

    @Test
    public void msgRegisterBindsAndBiddingDeliversOnWin() {
        ADParam param = load(1, "msg", false, "openType", "msg");
        KsNativeAd ad = lastAd();
        // With openType plaque, registering reports neither show nor click.
        ADParam plaque = load(2, "msg", false, "openType", "plaque");
        idle();
        FrameLayout layout = new FrameLayout(activity);
        View button = new View(activity);
        param.nativeData.registerViewListener.registerAd(new ViewBinder(layout), List.of(button), null);
        plaque.nativeData.registerViewListener.registerAd(new ViewBinder(new FrameLayout(activity)), List.of(), null);
        assertSame(layout, ad.registeredView);
        idle();
        // The click comes through the button view passed at registration.
        button.performClick();
        assertEquals(List.of("dataLoaded", "nativeData", "show", "click"), param.events);
        assertEquals(List.of("dataLoaded", "nativeData"), plaque.events);

        ADParam won = load(3, "msg", true, "openType", "msg");
        KsNativeAd wonAd = lastAd();
        ADParam lost = load(4, "msg", true, "openType", "msg");
        KsNativeAd lostAd = lastAd();
        idle();
        // A bidding load holds back its native data until the bid is won.
        assertNull(won.nativeData);
        won.biddingResult.onWin();
        lost.biddingResult.onFail();
        adapter.discardAD(lost);
        NativeAdData data = won.nativeData;
        assertNotNull(data);
        // A lost and discarded bid never delivers native data.
        assertNull(lost.nativeData);
        assertEquals(111, lostAd.lossWinEcpm);
        data.registerViewListener.registerAd(new ViewBinder(new FrameLayout(activity)), List.of(), null);
        // Once the won data is registered, the ad carries the win price 90.
        assertEquals(90, wonAd.bidEcpm);
    }

    @Test
    public void videoRewardDelayStepsTradeDataAndPlayAgain() {
        // thirdUserId in the reward extra data is taken from ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        ADParam param = load(1, "video", false, "tradeId", "t1", "sid", "s1");
        KsScene scene = KsAdSDK.getLoadManager().lastScene;
        assertEquals("android-1", scene.rewardCallbackExtraData.get("thirdUserId"));
        // The tradeId and sid params reach the reward callback as one JSON object.
        assertEquals("{\"tradeId\":\"t1\",\"sid\":\"s1\"}", scene.rewardCallbackExtraData.get("extraData"));
        idle();
        KsRewardVideoAd ad = lastAd();
        adapter.openAD(param, container);
        idle();
        assertEquals(List.of("dataLoaded", "loadSuccess", "show", "reward"), param.events);
        // openSuccess and closed arrive 500 ms after the rest, so the clock is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("dataLoaded", "loadSuccess", "show", "reward", "openSuccess", "closed"), param.events);
        ad.playAgainListener.onVideoPlayStart();
        ad.playAgainListener.onAdClicked();
        ad.playAgainListener.onVideoPlayEnd();
        // The play-again events follow the first six, at indexes 6 to 8.
        assertEquals(List.of("playAgainShow", "playAgainClick", "playAgain:true"), param.events.subList(6, 9));

        ADParam none = load(2, "video", false);
        idle();
        KsRewardVideoAd noneAd = lastAd();
        adapter.openAD(none, null);
        assertEquals("openFail::container is null", last(none));
        // A dismiss without a reward fails the open, then closes after the same 500 ms.
        noneAd.listener.onPageDismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("openFail::Video is not rewarded", "closed"), none.events.subList(3, 5));
        adapter.discardAD(new ADParam(3, "video", "1001", true)); // never loaded
        // Status 0, 1 and 2 map to rewardStatus 2, 3 and 4; 7 maps to 0.
        int[] expected = {2, 3, 4, 0};
        int[] statuses = {0, 1, 2, 7};
        for (int i = 0; i < statuses.length; i++) {
            noneAd.listener.onRewardStepVerify(1, statuses[i]);
            assertEquals(expected[i], none.rewardStatus);
        }
    }

    @Test
    public void drawDeliversViewReportsShowAndPlayError() {
        ADParam param = load(1, "draw", false);
        idle();
        KsDrawAd ad = lastAd();
        // The draw view itself is delivered as the media view.
        assertSame(ad.drawView, param.nativeData.mediaView);
        // show is reported once the view is added and the looper runs.
        container.addADView(param.nativeData.mediaView, "draw");
        idle();
        // The play error fails the open, with the callback's name as its message.
        ad.listener.onVideoPlayError();
        assertEquals(List.of("dataLoaded", "nativeData", "show", "openFail::onVideoPlayError"), param.events);
    }

    @Test
    public void yuansWidthFeedViewAndDislike() {
        // Width "0" falls back to the screen width in pixels.
        ADParam plaque = load(1, "yuans", false, "width", "0", "openType", "plaque", "positionName", "pos1");
        assertEquals(activity.getApplication().getResources().getDisplayMetrics().widthPixels,
                KsAdSDK.getLoadManager().lastScene.width);
        idle();
        KsFeedAd ad = lastAd();
        assertSame(ad.feedView, plaque.nativeData.mediaView);
        // With openType plaque the events end in openSuccess; with msg they stop at nativeData.
        ad.listener.onDislikeClicked();
        assertEquals(List.of("dataLoaded", "nativeData", "openSuccess"), plaque.events);

        ADParam msg = load(2, "yuans", false, "width", "300", "openType", "msg", "positionName", "pos2");
        assertEquals(300, KsAdSDK.getLoadManager().lastScene.width);
        idle();
        ((KsFeedAd) lastAd()).listener.onDislikeClicked();
        assertEquals(List.of("dataLoaded", "nativeData"), msg.events);
        // Each dislike records its position name in closedYuans, in order.
        assertEquals(List.of("pos1", "pos2"), SDKManager.getInstance().closedYuans);

        ADParam empty = new ADParam(3, "yuans", "1001", false);
        // An empty ad list fails the load instead of delivering data.
        new FeedLoadListener(null, empty, null).onFeedAdLoad(List.of());
        assertEquals(List.of("dataLoaded", "loadFail::Ad data is null"), empty.events);
    }
}
