/*
 * Static entry point for HTTP calls. Each call checks the URL, wraps the request in a runnable
 * from CloudLadderHttp and queues it on the shared WorkHandler worker. The call returns before the
 * request runs, and the listener is called later on the thread that runs the task. An empty or
 * null URL is only logged, and the listener hears nothing.
 */
package com.selsania.union.sdk.project_util.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selsania.union.sdk.project_util.http.listeners.HttpListener;
import com.selsania.union.sdk.project_util.http.runnables.CloudLadderHttp;
import com.selsania.union.sdk.project_util.http.runnables.WorkHandler;
import com.selsania.union.sdk.project_util.utils.DataCodec;
import com.selsania.union.sdk.project_util.utils.LogUtils;

import org.json.JSONObject;

public class HttpManager {
    public static final String Tag = "HttpManager";

    public static void clearTasks() {
        WorkHandler.getInstance().clearTasks();
    }

    /**
     * Drops queued requests, then stops the worker loop; later calls still run, each on a fresh
     * thread, since WorkHandler falls back when its handler is null.
     */
    public static void destroy(){
        clearTasks();
        WorkHandler.getInstance().close();
    }

    /**
     * get方法发送请求
     *
     * @param url
     * @param handler
     */
    public static void get(@NonNull String url, @NonNull HttpListener handler) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.e("url can not be null or empty string");
            return;
        }
        Runnable getRun = CloudLadderHttp.get(url, handler);
        WorkHandler.getInstance().postRunnableSafely(getRun);
    }

    /**
     * 发送post请求参数
     *
     * @param url
     * @param jsonObj
     * @param handler
     */
    public static void post(@NonNull String url, @NonNull JSONObject jsonObj, @NonNull HttpListener handler) {
        if (TextUtils.isEmpty(url)) {
            LogUtils.e("url can not be empty string");
            return;
        }
        Runnable postRun = null;
        if (jsonObj != null) {
            try {


                postRun = CloudLadderHttp.post(url, DataCodec.encode(jsonObj.toString()), handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // no json object: send an empty request body
            postRun = CloudLadderHttp.post(url, "", handler);
        }

        WorkHandler.getInstance().postRunnableSafely(postRun);
    }
}
