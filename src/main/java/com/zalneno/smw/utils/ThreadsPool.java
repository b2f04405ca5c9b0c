/*
 * Runs local tasks on one process-wide executor with exactly two threads and an unbounded FIFO
 * queue, so extra tasks wait in line instead of being rejected. cancelAllNotScheduledTasks empties
 * that queue.
 */
package com.zalneno.smw.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's pool for local background work.
 */
public class ThreadsPool {

    private static final ThreadsPool instance = new ThreadsPool();

    /**
     * Core and maximum are both 2, so the 30-second keep-alive never retires a thread.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static ThreadsPool getInstanse() {
        return instance;
    }

    public void executeLocalTask(Runnable task) {
        executor.execute(task);
    }

    /** Drops the tasks still waiting for a thread; running ones finish. */
    public void cancelAllNotScheduledTasks() {
        executor.getQueue().clear();
    }
}
