/*
 * Tests a serial task executor and a task registry together with its app-state notifier. The
 * executor tests check that enqueued tasks run one at a time in submission order. Only the active
 * task reaches the underlying pool, while the rest wait in the executor's own pending queue. The
 * registry tests swap in a counting notifier through the static instance field, which is restored
 * after each test. They check that the notifier hears only the changes between no active tasks and
 * some, with activations counted per task.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class TasksTest {
    @Test
    public void serialExecutorRunsOneTaskAtATimeInOrder() throws Exception {
        SerialTaskExecutor serial = new SerialTaskExecutor();
        // gate holds the first task inside its run, so the queue can be inspected while that task
        // is active. done lets the test wait for all four tasks.
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(4);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        QueuedTask first = new QueuedTask(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost; the task then still
                // records 1.
                Thread.currentThread().interrupt();
            }
            order.add(1);
            done.countDown();
        });
        serial.enqueue(first);
        for (int i = 2; i <= 4; i++) {
            int n = i;
            serial.enqueue(new QueuedTask(() -> {
                order.add(n);
                done.countDown();
            }));
        }
        // While the first runs, the others wait in the executor's own queue, not the pool's.
        assertSame(first, serial.activeTask);
        assertEquals(3, serial.pendingTasks.size());
        assertTrue(serial.workQueue.isEmpty());
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(1, 2, 3, 4), order);
    }

    @Test
    public void serialExecutorRunsTasksEnqueuedWhileOthersFinishOnceInOrder() throws Exception {
        // Enqueuing 20000 tasks in each of five rounds gives many chances for a task to be added
        // while the previous one is finishing. Each index must appear once, at its own position.
        int count = 20000;
        for (int round = 0; round < 5; round++) {
            SerialTaskExecutor serial = new SerialTaskExecutor();
            CountDownLatch done = new CountDownLatch(count);
            List<Integer> order = Collections.synchronizedList(new ArrayList<>());
            for (int i = 0; i < count; i++) {
                int n = i;
                serial.enqueue(new QueuedTask(() -> {
                    order.add(n);
                    done.countDown();
                }));
            }
            assertTrue(done.await(5, TimeUnit.SECONDS));
            // Waiting for the pool to terminate lets any run still in flight finish, so a task run
            // twice would show in the size check below.
            serial.executor.shutdown();
            assertTrue(serial.executor.awaitTermination(5, TimeUnit.SECONDS));
            for (int i = 0; i < order.size(); i++) {
                assertEquals("task run at position " + i, i, (int) order.get(i));
            }
            // The size check catches duplicate runs that the position loop alone would miss if the
            // extra entries came at the end.
            assertEquals(count, order.size());
        }
    }

    /** Counts the calls TaskRegistry makes. */
    static final class CountingNotifier extends AppStateNotifier {
        int active;
        int idle;

        @Override
        public void onTasksActive() {
            // Calling super keeps the notifier's own tasksActive flag up to date, and the tests
            // assert that flag.
            active++;
            super.onTasksActive();
        }

        @Override
        public void onTasksIdle() {
            idle++;
            super.onTasksIdle();
        }
    }

    /**
     * Captured when the test instance is built, before a test replaces the shared static notifier.
     */
    private final AppStateNotifier saved = AppStateNotifier.instance;

    @After
    public void restoreNotifier() {
        AppStateNotifier.instance = saved;
    }

    @Test
    public void notifierHearsOnlyTheTransitions() {
        CountingNotifier notifier = new CountingNotifier();
        AppStateNotifier.instance = notifier;
        TaskRegistry registry = new TaskRegistry();
        TaskItem a = new TaskItem();
        TaskItem b = new TaskItem();
        registry.activateTask(a);
        registry.activateTask(b);
        // Two activations from idle give only one notice that tasks are active.
        assertEquals(1, notifier.active);
        assertTrue(notifier.tasksActive);
        registry.deactivateTask(a);
        assertEquals(0, notifier.idle);
        registry.deactivateTask(b);
        // Deactivating b again when nothing is active is expected to send no second idle notice.
        registry.deactivateTask(b);
        assertEquals(1, notifier.idle);
        assertFalse(notifier.tasksActive);
        registry.activateTask(a);
        // Becoming active again after idle sends a second active notice.
        assertEquals(2, notifier.active);
    }

    @Test
    public void taskActivatedTwiceNeedsTwoDeactivations() {
        CountingNotifier notifier = new CountingNotifier();
        AppStateNotifier.instance = notifier;
        TaskRegistry registry = new TaskRegistry();
        TaskItem a = new TaskItem();
        registry.addTask(a);
        registry.activateTask(a);
        registry.activateTask(a);
        assertEquals(1, notifier.active);
        registry.deactivateTask(a);
        assertTrue(registry.hasActiveTasks());
        // After one deactivation, a is expected to be gone from getAllTasks even though it still
        // counts as active once.
        assertFalse(registry.getAllTasks().contains(a));
        assertEquals(0, notifier.idle);
        registry.deactivateTask(a);
        // Two activations of the same task need two deactivations before the registry reports
        // idle.
        assertFalse(registry.hasActiveTasks());
        assertEquals(1, notifier.idle);
    }
}
