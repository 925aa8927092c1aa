/*
 * Hands out one shared pool of 3 threads for long tasks, created on the first request.
 */
package com.zalvilia.xiakexing.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadManager {
    private static ExecutorService longPool;

    /**
     * 执行耗时任务的线程池
     */
    public static synchronized ExecutorService getLongPool() {
        if (longPool == null) {
            // At most three tasks run at once; extra tasks wait in the pool's queue.
            longPool = Executors.newFixedThreadPool(3);
        }
        return longPool;
    }
}
