/*
 * Runs PayUtils under Robolectric against two sources of channel settings: an MMConfig set on
 * CoreManager and a channel XML stored in a prefs file. Each test starts with the config cleared
 * and the prefs file deleted, so it sees only what it writes. The tests expect the config to take
 * precedence over the prefs file. They also expect a missing or non-numeric value to read as -1,
 * and a switch to be off only when its value is 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.MMConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
    private File prefs;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        CoreManager.getInstance().setContext(app);
        // Clearing the config and deleting the file before each test keeps one test's settings
        // from leaking into the next.
        CoreManager.getInstance().setMMConfig(null);
        // The file sits in the app's files directory, under the name the tests expect PayUtils to
        // read.
        prefs = new File(app.getFilesDir(), "VigamePrefs.xml");
        prefs.delete();
    }

    @Test
    public void switchesReadCoreManagersConfig() throws Exception {
        // The prefs file says the opposite, so reading it instead would show.
        writePrefs("<MMChnl><auth>0</auth><indulge>1</indulge></MMChnl>");
        // Here clogin is 0 and more is 2, so loginOpen is expected false and moreOpen true: only 0
        // turns a switch off.
        CoreManager.getInstance().setMMConfig(
                MMConfig.createFromXml("<MMChnl><auth>1</auth><indulge>0</indulge><clogin>0</clogin><more>2</more></MMChnl>"));
        assertTrue(PayUtils.authOpen());
        assertFalse(PayUtils.indulgeOpen());
        assertFalse(PayUtils.loginOpen());
        assertTrue(PayUtils.moreOpen());
        assertEquals(2, PayUtils.getMmcValueAsInt("more"));
    }

    @Test
    public void withoutConfigTheChannelXmlInPrefsIsRead() throws Exception {
        // No config is set, so values come from the prefs file. The key more is absent, reads as
        // -1, and leaves its switch open.
        writePrefs("<MMChnl><auth>0</auth><clogin>5</clogin></MMChnl>");
        assertFalse(PayUtils.authOpen());
        assertEquals(5, PayUtils.getMmcValueAsInt("clogin"));
        assertTrue(PayUtils.moreOpen());
    }

    @Test
    public void missingOrBadValuesGiveMinusOneAndOnlyZeroDisables() throws Exception {
        // Neither a config nor a prefs file exists yet, so auth reads as -1.
        assertEquals(-1, PayUtils.getMmcValueAsInt("auth"));
        assertTrue(PayUtils.authOpen());
        // "yes" is not a number and indulge is empty, so both read as -1, like the absent clogin.
        // Only more, at 0, disables its switch.
        writePrefs("<MMChnl><auth>yes</auth><indulge></indulge><more>0</more></MMChnl>");
        assertEquals(-1, PayUtils.getMmcValueAsInt("auth"));
        assertEquals(-1, PayUtils.getMmcValueAsInt("indulge"));
        assertEquals(-1, PayUtils.getMmcValueAsInt("clogin"));
        assertTrue(PayUtils.authOpen());
        assertTrue(PayUtils.indulgeOpen());
        assertTrue(PayUtils.loginOpen());
        assertFalse(PayUtils.moreOpen());
    }

    @Test
    public void notConnectedWithoutActivityOrNetwork() {
        // A null activity counts as not connected.
        assertFalse(PayUtils.isConnectNetwork(null));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The test expects a fresh Robolectric activity to report a connection until the shadow's
        // active network info is set to null.
        assertTrue(PayUtils.isConnectNetwork(activity));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(PayUtils.isConnectNetwork(activity));
    }

    /** Stores the channel XML under MMChnl, escaped as a prefs file holds it. */
    private void writePrefs(String channelXml) throws Exception {
        // The & is replaced first, so the ampersands added for < and > are not escaped a second
        // time. The result sits as the text of an MMChnl entry beside an unrelated entry, so the
        // reader must pick it by key.
        String escaped = channelXml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String xml = "<map><other>x</other><MMChnl>" + escaped + "</MMChnl></map>";
        Files.write(prefs.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }
}
