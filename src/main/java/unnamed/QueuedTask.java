package unnamed;

import java.util.concurrent.Executor;

/**
 * A piece of work that runs on the executor it is handed and then tells its callback it finished.
 */
public class QueuedTask {
    /**
     * Told when a task's work has finished, whether it returned or threw.
     */
    public interface TaskCallback {
        void onTaskFinished(QueuedTask task);
    }

    public final Runnable work;
    /**
     * Set it before executeOn: a callback set later may be missed by the worker thread.
     */
    public TaskCallback callback;

    public QueuedTask(Runnable work) {
        this.work = work;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void executeOn(Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The finally reports completion even when the work throws; the exception still
                // reaches the executor.
                try {
                    work.run();
                } finally {
                    // With no callback set, the work just runs.
                    if (callback != null) {
                        callback.onTaskFinished(QueuedTask.this);
                    }
                }
            }
        });
    }
}
