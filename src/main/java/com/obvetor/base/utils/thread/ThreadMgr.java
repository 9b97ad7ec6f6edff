/*
 * Runs background work on one process-wide cached thread pool, which reuses idle threads and
 * starts new ones without limit when all are busy.
 */
package com.obvetor.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor.
 */
public class ThreadMgr {

    private static final ThreadMgr INSTANCE = new ThreadMgr();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static ThreadMgr getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
