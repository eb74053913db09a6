import android.app.Activity;

/**
 * The host's part for the Mobivista adapter, called by HostExample.
 */
class MobivistaHost {
    static void run(Activity activity) {
    }
}
