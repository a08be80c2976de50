/*
 * Builds GET and POST tasks as Runnables; nothing is sent until some thread calls run.
 */
package com.selsania.union.sdk.project_util.http.runnables;

import com.selsania.union.sdk.project_util.http.listeners.HttpListener;

public class CloudLadderHttp {

    public static Runnable get(String url, HttpListener handler) {
        return new GetRunnable(url, handler);
    }

    public static Runnable post(String url, String data, HttpListener handler) {
        return new PostRunnable(url, data, handler);
    }

}
