import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.SPUtil;
import com.norneVio.adapter.MobivistaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the Mobivista adapter, called by HostExample.
 */
class MobivistaHost {
    /**
     * Each param is loaded, and for a bid won, then opened and closed at once. The native pair
     * then checks the queued "ReLoad" path.
     */
    static void run(Activity activity) {
        MobivistaAdapter adapter = new MobivistaAdapter();
        adapter.init("mv-app-id", "mv-app-key");
        ADContainer container = new ADContainer(activity);
        List<ADParam> params = new ArrayList<>();

        // A harmless mistake the code checks: opening a video before any load.
        ADParam early = param(params, 100, "video", false);
        adapter.openAD(early, container);

        for (String type : new String[] {"banner", "video", "plaque"}) {
            for (boolean bidding : new boolean[] {false, true}) {
                // Ids follow the list size. After the early param (id 100), ids run 2 to 7: banner
                // 2 and 3, video 4 and 5, plaque 6 and 7.
                ADParam p = param(params, params.size() + 1, type, bidding);
                adapter.loadAD(p);
                // Idling after the load lets its result arrive before the bid is decided or the ad
                // opened.
                idle();
                if (p.biddingResult != null) {
                    // The host's bid decision: this network's price wins.
                    p.biddingResult.onWin();
                    idle();
                }
                adapter.openAD(p, container);
                idle();
                // For plaque the adapter's closeAD has no branch, so this does nothing.
                adapter.closeAD(p);
            }
        }

        // Template native: the first loads; the second, asked for while the first is loaded, is
        // queued and failed with "ReLoad".
        ADParam yuans = param(params, 200, "yuans", false);
        ADParam queued = param(params, 201, "yuans", true);
        adapter.loadAD(yuans);
        idle();
        // No idle follows, so the queued load is still pending when the first ad is shown.
        adapter.loadAD(queued);
        // The host shows the native ad: its view in a layer, then registered.
        FrameLayout host = new FrameLayout(activity);
        SDKManager.getInstance().getLayout("yuans").addView(host,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This assumes the first load set nativeData after the idle above.
        host.addView(yuans.nativeData.mediaView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(host);
        yuans.nativeData.registerListener.registerAd(host, clickViews,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        // The user closes it with its close button; the queued param is handed back to loadMsg.
        adapter.nativeAgent.mClose.performClick();
        idle();
        // The width saved under "mobivista"/"yuansWidth" is read, with 0 if none was saved.
        HostExample.print("mv yuans measured width " + SPUtil.getInt("mobivista", "yuansWidth", 0)
                + ", closed positions " + SDKManager.getInstance().closedYuans);

        for (ADParam p : params) {
            HostExample.print("mv " + p.getType() + " #" + p.getId() + (p.isBidding() ? " bid " + p.bidPrice : "")
                    + " " + p.events + (p.nativeData != null ? " render " + p.nativeData.renderType : ""));
        }
    }

    /**
     * Width and height are "0", and positionName is unique per type and id.
     */
    static ADParam param(List<ADParam> params, int id, String type, boolean bidding) {
        ADParam p = new ADParam(id, type, "mv-unit-" + type, bidding);
        p.getParams().put("width", "0");
        p.getParams().put("height", "0");
        p.getParams().put("positionName", "mv-" + type + "-" + id);
        p.getParams().put("openType", type);
        params.add(p);
        return p;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
