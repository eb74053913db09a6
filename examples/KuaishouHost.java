/*
 * Drives KuaiShouAdapter through every kind it routes, with the Robolectric main looper advanced
 * by hand. All params load first and the looper runs once. The host then settles each bid, losing
 * only the plaque ones, and shows the rest one at a time, each followed by idling and a further
 * 500 ms. Lost params are skipped when showing but still printed at the end. A last step plays the
 * SDK's own splash and counts the views in the splash layer part way through and again after all
 * its tasks have run.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.brilavan.ad.adapter.KuaiShouAdapter;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.ViewBinder;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ks.ad.adapter.KuaishouSplashAd;

/**
 * The host's part for the Kuaishou adapter, called by HostExample.
 */
class KuaishouHost {
    static void run(Activity activity) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        KuaiShouAdapter adapter = new KuaiShouAdapter();
        ADContainer container = new ADContainer(activity);
        // The SDK is set up once, before the early open and all loads.
        adapter.init("ks-app");

        // The harmless mistake: an open before any load.
        ADParam early = new ADParam(200, "plaque", "5001", false);
        adapter.openAD(early, container);
        print(early, " (open before any load)");

        // Each kind plain, and bidding where the kind bids.
        List<ADParam> params = new ArrayList<>();
        // ids start at 201 and rise by one per param: seven kinds, five of them bidding, give
        // twelve params, 201 to 212.
        int id = 201;
        for (String type : new String[]{"splash", "plaque", "fullvideo", "video", "msg", "draw", "yuans"}) {
            // draw and yuans load plain only; every other kind loads once plain and once bidding.
            boolean bids = !type.equals("draw") && !type.equals("yuans");
            for (boolean bidding : bids ? new boolean[]{false, true} : new boolean[]{false}) {
                ADParam param = new ADParam(id++, type, "5001", bidding);
                param.getParams().put("openType", type);
                param.getParams().put("positionName", type + "_pos");
                // width "0" is put for every kind; tradeId and sid are built from the id, for
                // example "trade-201" and "sid-201".
                param.getParams().put("width", "0");
                param.getParams().put("tradeId", "trade-" + param.getId());
                param.getParams().put("sid", "sid-" + param.getId());
                adapter.loadAD(param);
                params.add(param);
            }
        }
        looper.idle();

        // The host decides each bid: the plaque bid is lost, the others are won.
        List<ADParam> lost = new ArrayList<>();
        for (ADParam param : params) {
            // Only params whose biddingResult was set during the load are decided; plain params
            // are left as they are.
            if (param.biddingResult != null) {
                if (param.getType().equals("plaque")) {
                    param.biddingResult.onFail();
                    lost.add(param);
                } else {
                    param.biddingResult.onWin();
                }
            }
        }

        // One at a time, opens the full-screen kinds and shows the native ones as a host does.
        for (ADParam param : params) {
            // lost holds only the plaque bidding param, so it is never shown, while the plain
            // plaque still is.
            if (lost.contains(param)) {
                continue;
            }
            switch (param.getType()) {
                case "msg":
                    // A msg param without nativeData is skipped; the button is the only click
                    // view, and the looper runs before the click so work posted by registerAd is
                    // done first.
                    if (param.nativeData != null) {
                        FrameLayout layout = new FrameLayout(activity);
                        View button = new View(activity);
                        param.nativeData.registerViewListener.registerAd(new ViewBinder(layout), List.of(button), null);
                        looper.idle();
                        button.performClick();
                    }
                    break;
                case "draw":
                case "yuans":
                    // draw and yuans views go straight into the container under their own kind;
                    // nothing is opened through the adapter.
                    container.addADView(param.nativeData.mediaView, param.getType());
                    break;
                default:
                    adapter.openAD(param, container);
            }
            looper.idle();
            // The reward video decides its result 500 ms after it is dismissed.
            looper.idleFor(Duration.ofMillis(500));
        }
        for (ADParam param : params) {
            print(param, lost.contains(param) ? " (bid lost)" : "");
        }

        // The host's own splash: shown into the "splash" layer and removed when it ends.
        FrameLayout splashLayer = SDKManager.getInstance().getLayout("splash");
        KuaishouSplashAd.getInstance().openSplash("5002", "ks-app", "1.0");
        // runOneTask runs only the next queued task, so the first count is taken part way through;
        // the idle that follows runs every remaining task.
        looper.runOneTask();
        HostExample.print("kuaishou openSplash: splash layer holds " + splashLayer.getChildCount() + " view(s) while it plays");
        looper.idle();
        HostExample.print("kuaishou openSplash: " + splashLayer.getChildCount() + " view(s) after its end, tracked " + ADParam.splashTracks);
    }

    private static void print(ADParam param, String note) {
        String line = "kuaishou " + param.getType() + (param.isBidding() ? " bidding" : "") + " #" + param.getId() + note + ": " + param.events;
        if (param.nativeData != null) {
            // renderType and imageList belong to native data, so they are added only when
            // nativeData was set.
            line += " renderType=" + param.nativeData.renderType + " images=" + param.nativeData.imageList;
        }
        HostExample.print(line);
    }
}
