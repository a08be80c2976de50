/*
 * Runs queued Runnables one at a time, in posting order, on a single process-wide background
 * thread with its own Looper. The Handler is created inside that thread, so it is null until the
 * thread starts looping and again after close. While the Handler is null, each posted task gets a
 * fresh thread instead.
 */
package com.selsania.union.sdk.project_util.http.runnables;

import android.os.Handler;
import android.os.Looper;

public class WorkHandler {
    private static WorkHandler mInstance = null;

    private Thread mWorkThread = new Thread() {
        @Override
        public void run() {
            Looper.prepare();
            mWorkHandler = new Handler(Looper.myLooper());
            Looper.loop();
        }
    };
    Handler mWorkHandler;

    private WorkHandler() {
        mWorkThread.start();
    }

    /**
     * Double-checked creation; the first call starts the worker thread.
     */
    public static WorkHandler getInstance() {
        if (null == mInstance) {
            synchronized (WorkHandler.class) {
                if (null == mInstance)
                    mInstance = new WorkHandler();
            }
        }
        return mInstance;
    }

    /**
     * 清楚handler上的消息
     */
    public void clearTasks() {
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Quits the looper, dropping pending tasks, and nulls the fields; the instance stays, so later
     * posts take the fallback threads.
     */
    public void close() {
        if (mWorkHandler != null) {
            mWorkHandler.getLooper().quit();
        }
        mWorkThread = null;
        mWorkHandler = null;
    }

    /**
     * 添加一个任务到handler上
     *
     * @param r
     */
    public void postRunnableSafely(final Runnable r) {
        if (mWorkHandler == null) {
            new Thread(r).start();
        } else {
            mWorkHandler.post(r);
        }
    }

    /**
     * 添加一个任务到handler上**
     *
     * @param r
     * @param delayMillis 延迟的时间
     */
    public void postRunnableWithDelaySafely(final Runnable r, final long delayMillis) {
        if (mWorkHandler == null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the task runs early rather than being
                        // dropped.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    r.run();
                }
            }.start();
        } else
            mWorkHandler.postDelayed(r, delayMillis);
    }
}
