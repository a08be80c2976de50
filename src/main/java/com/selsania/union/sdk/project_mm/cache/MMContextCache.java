package com.selsania.union.sdk.project_mm.cache;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the SDK's page helpers. Only the first caller's application
 * is kept; later calls may pass null.
 */
public class MMContextCache {

    private static volatile MMContextCache instance;
    private final Application application;

    private MMContextCache(Application application) {
        this.application = application;
    }

    public static MMContextCache getInstance(Application application) {
        if (instance == null) {
            synchronized (MMContextCache.class) {
                if (instance == null) {
                    instance = new MMContextCache(application);
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return application;
    }
}
