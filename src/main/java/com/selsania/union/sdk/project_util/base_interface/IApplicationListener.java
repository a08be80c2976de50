/*
 * Callback interface that mirrors four Application lifecycle steps: attaching the base Context,
 * create, terminate and configuration change. An implementer reacts to each through a separate
 * method that takes the same arguments.
 */
package com.selsania.union.sdk.project_util.base_interface;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {


    /**
     * 根据Proxy类的attachBaseContext的方法执行顺序，将attachBaseContext的方法放到该方法前面来执行。
     *
     * @param base
     */
    void onProxyAttachBaseContext(Context base);

    /**
     * 对应Application的onCreate.
     */
    void onProxyCreate();

    /**
     * 对应Application的onTerminate.
     */
    void onProxyTerminate();

    /**
     * 对应Application的onConfigurationChanged.
     */
    void onProxyConfigurationChanged(Configuration newConfig);

}
