import android.app.Activity;

/**
 * The host's part for the Headline adapter, called by HostExample.
 */
class HeadlineHost {
    static void run(Activity activity) {
    }
}
