package com.selsania.union.sdk.project_util.utils.thread;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on up to maximumPoolSize threads. Threads idle for keepAliveTime milliseconds end,
 * the core ones too. A task that finds all maximumPoolSize threads busy is rejected
 * (RejectedExecutionException).
 */
public class ThreadPoolProxy {
    private final ThreadPoolExecutor mExecutor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        mExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>());
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
