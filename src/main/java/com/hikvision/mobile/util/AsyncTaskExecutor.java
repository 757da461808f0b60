/*
 * Holds one shared thread pool whose threads are named from an increasing counter, such as
 * "HikAsyncTask #1" and then "HikAsyncTask #2".
 */
package com.hikvision.mobile.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskExecutor {
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, "HikAsyncTask #" + threadCounter.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
    /**
     * Runs 5 threads before queueing, and adds threads up to 128 only once 10 tasks wait; extra
     * threads end after one idle second. With 5 busy and 10 queued, a 16th task starts a sixth
     * thread. With 128 busy and a full queue, execute throws RejectedExecutionException.
     */
    public static final Executor executor = new ThreadPoolExecutor(
    		5, 128,
            1L, TimeUnit.SECONDS,
            workQueue,
            threadFactory);
}
