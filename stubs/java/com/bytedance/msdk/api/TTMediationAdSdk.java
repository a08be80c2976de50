/*
 * Stand-in for the GroMore ad service's com.bytedance.msdk.api.TTMediationAdSdk. No ad server is
 * reached: initialize loads the mediation config on the main looper, after which configLoadSuccess
 * is true and every registered config callback hears configLoad.
 */
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TTMediationAdSdk {
    private static final String TAG = "TTMediationAdSdk";
    private static final Set<TTSettingConfigCallback> sConfigCallbacks = new CopyOnWriteArraySet<>();
    private static volatile boolean sConfigLoaded;

    /**
     * The stand-in needs no permission, so none is asked for.
     */
    public static void requestPermissionIfNecessary(Context context) {
    }

    public static void initialize(Context context, TTAdConfig config) {
        if (config.debugLog) {
            Log.d(TAG, "initialize app " + config.appId + " (" + config.appName + ")");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            sConfigLoaded = true;
            for (TTSettingConfigCallback callback : sConfigCallbacks) {
                callback.configLoad();
            }
        });
    }

    /**
     * The stand-in has no banner ads, so there is nothing to set up.
     */
    public static void initUnityForBanner(Activity activity) {
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    /**
     * A callback registered twice is held once.
     */
    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        sConfigCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        sConfigCallbacks.remove(callback);
    }
}
