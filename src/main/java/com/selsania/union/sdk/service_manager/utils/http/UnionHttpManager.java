/*
 * Gives one shared entry point whose post builds a new UnionHttp per call and starts it at once,
 * so replies reach only the listener and tag passed in.
 */
package com.selsania.union.sdk.service_manager.utils.http;

import java.util.HashMap;

/**
 * Sends the union API requests that the H5 pages ask for.
 */
public class UnionHttpManager {
    private static volatile UnionHttpManager instance;

    private UnionHttpManager() {
    }

    public static UnionHttpManager getInstance() {
        if (instance == null) {
            // Double-checked locking on a volatile field creates at most one instance across
            // threads.
            synchronized (UnionHttpManager.class) {
                if (instance == null) {
                    instance = new UnionHttpManager();
                }
            }
        }
        return instance;
    }

    public void post(int apiType, HashMap<String, String> params, Object tag, UnionHttpListener listener) {
        new UnionHttp(apiType, params, tag, listener).startRequest();
    }
}
