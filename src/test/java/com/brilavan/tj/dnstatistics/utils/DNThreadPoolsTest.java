package com.brilavan.tj.dnstatistics.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Robolectric because the rejection is logged through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class DNThreadPoolsTest {
    @Test
    public void runsTasksAndLogsOneBeyondPoolAndQueueWithoutRunningIt() throws Exception {
        // The only use of the pool in this JVM, so it starts with no threads: capacity is
        // MAX_POOL_SIZE running plus CPU_COUNT queued, and every task blocks until released.
        DNThreadPools pools = DNThreadPools.getInstance();
        int capacity = DNThreadPools.MAX_POOL_SIZE + DNThreadPools.CPU_COUNT;
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(capacity);
        for (int i = 0; i < capacity; i++) {
            // Every task blocks on release, so all running and queued slots are full when the
            // extra task is submitted.
            pools.execute(() -> {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread can still end on shutdown.
                    Thread.currentThread().interrupt();
                }
                ran.countDown();
            });
        }
        AtomicBoolean extraRan = new AtomicBoolean();
        // Submitted while the pool and its queue are full, so it is rejected and logged rather
        // than run.
        pools.execute(() -> extraRan.set(true));
        release.countDown();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Once termination is awaited, the extra task would have run if it had been accepted.
        DNThreadPools.executor.shutdown();
        assertTrue(DNThreadPools.executor.awaitTermination(5, TimeUnit.SECONDS));
        assertFalse(extraRan.get());
        assertEquals(1, ShadowLog.getLogsForTag("tj-dnstatistics").size());
    }
}
