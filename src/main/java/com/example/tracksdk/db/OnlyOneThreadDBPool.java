/*
 * Keeps one process-wide instance over a single worker thread. Tasks given to runTask run one at a
 * time in the order they are submitted, and runTask returns at once. The executor is never shut
 * down.
 */
package com.example.tracksdk.db;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计数据库的读写与上报都排在同一个后台线程上, 依次执行
 */
public class OnlyOneThreadDBPool {

    private static final OnlyOneThreadDBPool INSTANCE = new OnlyOneThreadDBPool();

    /**
     * One thread, so a task that blocks, such as a network post, delays every later database task.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private OnlyOneThreadDBPool() {
    }

    public static OnlyOneThreadDBPool getInstance() {
        return INSTANCE;
    }

    public void runTask(Runnable task) {
        executor.execute(task);
    }
}
