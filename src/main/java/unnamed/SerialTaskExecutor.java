/*
 * Runs queued tasks one at a time, in enqueue order, on a single-thread executor. enqueue
 * registers itself as each task's callback and starts a task only when none is active.
 * onTaskFinished clears the active task and starts the next one. Both are synchronized, so the
 * queue and activeTask change under this object's lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskExecutor implements QueuedTask.TaskCallback {

    public final ArrayDeque<QueuedTask> pendingTasks = new ArrayDeque<>();
    public QueuedTask activeTask = null;
    public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);

    /**
     * Callers must hold this object's lock; both callers are synchronized.
     */
    private void runNext() {
        activeTask = pendingTasks.poll();
        if (activeTask != null) {
            activeTask.executeOn(executor);
        }
    }

    @Override
    public synchronized void onTaskFinished(QueuedTask task) {
        activeTask = null;
        runNext();
    }

    public synchronized void enqueue(QueuedTask task) {
        task.setCallback(this);
        pendingTasks.add(task);
        if (activeTask == null) {
            runNext();
        }
    }
}
