package unnamed;

/**
 * Run by PayUtils.forceExitApp before it tears the process down.
 */
public interface ProcessCallback {
    /**
     * Work still pending when this returns may be cut off by the teardown that follows.
     */
    void onProcess();
}
