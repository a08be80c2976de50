/*
 * Runs the channel's one-time startup: loads the zipped resource package, creates the context
 * cache from the Application, and loads the HTML configuration. A lazily created singleton holds
 * the flag that turns later init calls into no-ops.
 */
package com.selsania.union.sdk.project_mm.bootstrap;

import android.app.Activity;

import com.selsania.union.sdk.project_mm.cache.MMContextCache;
import com.selsania.union.sdk.project_mm.utils.HtmlUtils;
import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.utils.LogUtils;

/**
 * sdk初始化引导程序
 */

public class SdkInitializer {
   private final String className = SdkInitializer.class.getSimpleName();
    private volatile static SdkInitializer instance;
    private boolean initialized;

    private SdkInitializer() {

    }

    //单例模式
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * initialized is set only after all three steps return, so a step that throws leaves it false
     * and the next init call retries everything.
     */
    public void init(Activity activity) {
        if (!initialized) {
            LogUtils.e("初始化zip资源包...");
            ResourceUtils.init(activity);
            MMContextCache.getInstance(activity.getApplication());
            HtmlUtils.getI().initConfig();
            initialized = true;
        }
    }
}
