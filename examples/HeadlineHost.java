/*
 * Drives HeadlineAdapter through its three ad kinds under Robolectric, with the main looper run by
 * hand between steps. Every ADParam is made through param, which also appends it to one shared
 * list, so the final loop prints each in creation order with the events and status it gathered.
 * For each kind the loads go first, then idle() lets queued main-thread work run, then the host
 * settles the bids and opens or shows. The reward video batch differs: its first load gets 2
 * seconds of looper time on its own before the bidding loads follow.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.ViewBinder;
import com.norneVio.adapter.HeadlineAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the Headline adapter, called by HostExample: each kind plain and bidding
 * (one bid won, one lost), a show before any load, and the template ad shown and closed as a host
 * does it.
 */
class HeadlineHost {
    static void run(Activity activity) {
        HeadlineAdapter adapter = new HeadlineAdapter();
        ADContainer container = new ADContainer(activity);
        // Filled by param in creation order, ids 301 to 310, and read only by the closing print
        // loop.
        List<ADParam> params = new ArrayList<>();

        // A show before any load finds nothing to show.
        adapter.openAD(param(params, 301, "fullvideo", false), container);

        ADParam full = param(params, 302, "fullvideo", false);
        ADParam fullWon = param(params, 303, "fullvideo", true);
        ADParam fullLost = param(params, 304, "fullvideo", true);
        loadAll(adapter, full, fullWon, fullLost);
        // Bids are settled only after the looper has run, so any work the loads posted to the main
        // thread is done before biddingResult is read.
        idle();
        fullWon.biddingResult.onWin();
        fullLost.biddingResult.onFail();
        adapter.openAD(full, container);
        adapter.openAD(fullWon, container);
        idle();

        // The reward video agent's first load waits 2 s before it requests.
        ADParam video = param(params, 305, "video", false, "tradeId", "trade-1", "sid", "sid-1");
        adapter.loadAD(video);
        // idleFor moves the shadow clock 2 seconds ahead and runs every task that falls due in
        // that span, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ADParam videoWon = param(params, 306, "video", true);
        ADParam videoLost = param(params, 307, "video", true);
        loadAll(adapter, videoWon, videoLost);
        idle();
        videoWon.biddingResult.onWin();
        videoLost.biddingResult.onFail();
        adapter.openAD(video, container);
        adapter.openAD(videoWon, container);
        idle();

        // Template native ads: width 0 takes the default width.
        ADParam yuans = param(params, 308, "yuans", false, "width", "0", "openType", "plaque", "positionName", "hl_yuans");
        ADParam yuansWon = param(params, 309, "yuans", true, "width", "300", "openType", "msg", "positionName", "hl_msg");
        ADParam yuansLost = param(params, 310, "yuans", true, "width", "300");
        loadAll(adapter, yuans, yuansWon, yuansLost);
        idle();
        yuansWon.biddingResult.onWin();
        yuansLost.biddingResult.onFail();
        show(activity, adapter, yuans);
        show(activity, adapter, yuansWon);

        for (ADParam param : params) {
            // width and height are read from the param's own map, and this host never puts a
            // height; for example, 308 was given width "0" and 309 width "300".
            HostExample.print("Headline " + param.getType() + " " + param.getId() + (param.isBidding() ? " bidding" : "")
                    + ": " + param.events + ", status " + param.status
                    + (param.getType().equals("yuans") ? ", size " + param.getValue("width") + "x" + param.getValue("height") : ""));
        }
    }

    /**
     * values is read as key, value pairs, so "width", "300", "openType", "msg" gives two puts; an
     * odd count reads past the end at values[i + 1] and throws ArrayIndexOutOfBoundsException.
     */
    private static ADParam param(List<ADParam> params, int id, String type, boolean bidding, String... values) {
        // The code is "hl-" plus the kind, for example "hl-yuans", so every param of one kind
        // shares it.
        ADParam param = new ADParam(id, type, "hl-" + type, bidding);
        for (int i = 0; i < values.length; i += 2) {
            param.getParams().put(values[i], values[i + 1]);
        }
        params.add(param);
        return param;
    }

    private static void loadAll(HeadlineAdapter adapter, ADParam... params) {
        for (ADParam param : params) {
            adapter.loadAD(param);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the native data in a layer, registers it, then closes it as the host does. */
    private static void show(Activity activity, HeadlineAdapter adapter, ADParam param) {
        FrameLayout box = new FrameLayout(activity);
        // box goes into the shared "yuans" layer before the media view is added to it, so the ad
        // view is already attached when registerAd runs.
        SDKManager.getInstance().getLayout("yuans").addView(box);
        box.addView(param.nativeData.mediaView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(box);
        // box is the only click view, and the ViewBinder wraps that same box.
        param.nativeData.registerViewListener.registerAd(new ViewBinder(box), clickViews,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The adapter is closed first, then nativeClose runs, and only then does box leave the
        // layer.
        adapter.closeAD(param);
        param.nativeDataCloseListener.nativeClose();
        SDKManager.getInstance().getLayout("yuans").removeView(box);
    }
}
