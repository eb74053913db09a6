import android.app.Activity;

/**
 * The host's part for the Kuaishou adapter, called by HostExample.
 */
class KuaishouHost {
    static void run(Activity activity) {
    }
}
