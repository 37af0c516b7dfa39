/*
 * One shared cached thread pool: idle threads are reused, and a new one is created whenever all
 * are busy, with no upper bound.
 */
package com.evterio.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class WorkThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
