/*
 * Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxHelper. No engine runs here: it holds
 * the game's current activity, which the game activity hands in, and runs the work meant for the
 * engine's GL thread on one daemon engine thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxHelper {
    private static volatile Activity sActivity;

    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    /**
     * Runs the work later, in order, on the engine thread.
     */
    public static void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
