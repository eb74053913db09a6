package unnamed;

/**
 * Told by TaskRegistry when tasks become active and when the last one goes idle, and keeps which
 * of the two the app is in.
 */
public class AppStateNotifier {
    public static AppStateNotifier instance = new AppStateNotifier();

    public static AppStateNotifier getInstance() {
        return instance;
    }

    /**
     * The field is volatile, so a change made on one thread is seen by reads on another.
     */
    public volatile boolean tasksActive = false;

    public void onTasksActive() {
        tasksActive = true;
    }

    public void onTasksIdle() {
        tasksActive = false;
    }
}
