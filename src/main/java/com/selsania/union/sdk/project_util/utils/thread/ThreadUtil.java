/*
 * Runs work either on a shared pool made on first use or on the main thread through a Handler, and
 * tells whether the caller is on the main thread.
 */
package com.selsania.union.sdk.project_util.utils.thread;

import android.os.Handler;
import android.os.Looper;

import com.selsania.union.sdk.project_util.utils.LogUtils;

public class ThreadUtil {
    /**
     * Stays null until getNormalPool first runs; execute goes through that method, so the pool
     * exists before any task is handed over.
     */
    static ThreadPoolProxy mNormalPool;

    /**
     * Bound to the main looper when the class loads, so anything posted through it runs on the
     * main thread whichever thread posts it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        LogUtils.e("realUnZip");
        getNormalPool().execute(runnable);
    }

    public static boolean isMainThread() {
        Looper main = Looper.getMainLooper();
        Thread mainThread = main.getThread();
        Thread cur = Thread.currentThread();
        return mainThread == cur;
    }

    public static void executeOnMain(Runnable runnable) {
        handler.post(runnable);
    }

    public static void executeOnMainAtTime(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static ThreadPoolProxy getNormalPool() {
        if (mNormalPool == null) {
            synchronized (ThreadUtil.class) {
                // The second check inside the lock keeps two threads that both saw null from each
                // building a pool.
                if (mNormalPool == null) {
                    LogUtils.e("getNormalPool");
                    mNormalPool = new ThreadPoolProxy(5, 100, 3000L);
                }
            }
        }
        return mNormalPool;
    }


}
