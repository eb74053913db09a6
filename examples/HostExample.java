/*
 * Runs the whole host example as a single JUnit test under Robolectric. run hands SDKManager the
 * activity and CoreManager the application first, then runs the helpers and each host in a fixed
 * order against that one activity. All output goes through print so every line carries the same
 * prefix.
 */
import android.app.Activity;

import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.MMConfig;
import com.brilavan.tj.dnstatistics.utils.DNThreadPools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.CharsetsKt;
import unnamed.ObjectHashKt;
import unnamed.PayUtils;
import unnamed.ULongRange;
import unnamed.UnsignedBitOps;

/**
 * The ad host's part, run under Robolectric by the README's start command: it builds an activity,
 * hands it to SDKManager, calls the helpers once, then drives each adapter and prints what each
 * ADParam recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    static void print(String line) {
        System.out.println("[host] " + line);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setActivity(activity);
        CoreManager.getInstance().setContext(activity.getApplication());
        helpers(activity);
        MobivistaHost.run(activity);
        KuaishouHost.run(activity);
        HeadlineHost.run(activity);
    }

    static void helpers(Activity activity) throws Exception {
        // Read as unsigned, -1L is 2^64 − 1 and Long.MIN_VALUE is 2^63, so a range from 1 to 2^64
        // − 1 includes it.
        ULongRange range = new ULongRange(1L, -1L);
        print("ULongRange " + range + " contains 2^63: " + range.contains(Long.MIN_VALUE)
                + ", EMPTY is empty: " + ULongRange.EMPTY.isEmpty());
        // An 8-bit left rotation by one moves the top bit of 1000 0001 to the bottom, giving 0000
        // 0011.
        print("rotateLeft((byte) 0x81, 1) = " + UnsignedBitOps.rotateLeft((byte) 0x81, 1));
        print("charsetOf(\"UTF-8\") = " + CharsetsKt.charsetOf("UTF-8") + ", hashOrZero(null) = " + ObjectHashKt.hashOrZero(null));

        CoreManager.getInstance().setMMConfig(MMConfig.createFromXml("<MMChnl><auth>0</auth><more>1</more></MMChnl>"));
        print("auth " + PayUtils.authOpen() + ", more " + PayUtils.moreOpen() + ", indulge " + PayUtils.indulgeOpen());
        // Sets the shared config back to null so the hosts that run after these helpers do not see
        // the auth and more flags set here.
        CoreManager.getInstance().setMMConfig(null);
        print("network connected: " + PayUtils.isConnectNetwork(activity));

        CountDownLatch ran = new CountDownLatch(1);
        DNThreadPools.getInstance().execute(ran::countDown);
        // await returns true only when the pool's task counted down within 5 seconds, and false
        // when the wait times out.
        print("DNThreadPools ran its task: " + ran.await(5, TimeUnit.SECONDS));
    }
}
