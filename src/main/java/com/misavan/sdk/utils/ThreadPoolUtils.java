/*
 * Runs submitted tasks on one shared cached pool, which reuses idle threads and creates new ones
 * when all are busy; the returned Future lets callers wait for or cancel a task.
 */
package com.misavan.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程池：runs tasks off the main thread on a shared pool of daemon threads.
 */
public class ThreadPoolUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Names run "ThreadPoolUtils-1", "-2" and on, from an atomic counter shared by every
            // thread the factory makes.
            Thread thread = new Thread(r, "ThreadPoolUtils-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static Future<?> submit(Runnable task) {
        return POOL.submit(task);
    }
}
