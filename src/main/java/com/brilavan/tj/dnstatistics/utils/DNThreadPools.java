/*
 * Runs background tasks on one shared, lazily created thread pool sized from the processor count.
 * getInstance builds the singleton, whose constructor creates the static executor, and execute
 * then hands each task to it. Tasks beyond the pool's capacity go to RejectedTaskLogger, which
 * only logs them, so they are dropped.
 */
package com.brilavan.tj.dnstatistics.utils;

import com.brilavan.core.common.utils.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DNThreadPools {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT ;
    public static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
    public static final int KEEP_ALIVE_SECONDS = 60;
    /**
     * The queue is bounded to CPU_COUNT slots and is static, so a rebuilt pool reuses the same
     * queue. With 4 processors there are 4 core threads, then 4 queued tasks, then up to 8
     * threads; with 8 running and 4 waiting, the 13th task is rejected.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(CPU_COUNT);
    public static ExecutorService executor;
    public static DNThreadPools instance;

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // The counter is static along with the factory, so thread numbers keep rising across
        // rebuilt pools.
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "MangoTask #" + threadNumber.getAndIncrement());
        }
    };

    public DNThreadPools() {
        initExecutor();
    }

    private void initExecutor() {
        // A pool built again replaces the shared executor, so the one it replaces is shut down.
        if (executor != null) {
            executor.shutdown();
        }
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                workQueue, threadFactory, new RejectedTaskLogger()) {
            public void execute(Runnable runnable) {
                super.execute(runnable);
            }
        };
    }

    public static synchronized DNThreadPools getInstance() {
        if (instance == null) {
            instance = new DNThreadPools();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }


    public static class RejectedTaskLogger implements RejectedExecutionHandler {
        public RejectedTaskLogger() {
        }

        /**
         * The task is neither run nor retried; only a log line is written.
         */
        public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
            LogUtil.i("tj-dnstatistics"," DNThreadPools is over the max task..." );
        }
    }
}
