/*
 * Supplies one shared thread pool for background tasks, naming each thread with a number that
 * starts at 1 and rises per created thread.
 */
package hik.business.ga.hikan.common.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor
{
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable runnable)
        {
            return new Thread(runnable, "HikAsyncTask #" + counter.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);

    /**
     * Five core threads take tasks first, then up to ten wait in the queue; only a full queue
     * makes the pool grow toward 128 threads, and past that execute throws
     * RejectedExecutionException.
     */
    public static final Executor executor =
            new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
}
