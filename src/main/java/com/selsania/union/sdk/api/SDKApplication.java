/*
 * An Application subclass that starts the SDK as early as the process allows. In attachBaseContext
 * it first sets up FixDexManager on API 21 and above, then creates ApplicationCache and
 * ChannelManager, loads the channel config and requests the device OAID. Later application
 * callbacks (create, configuration change, terminate) are forwarded to ChannelManager, and
 * onCreate also runs MiitHelper through reflection.
 */
package com.selsania.union.sdk.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.selsania.union.sdk.channelManager.ChannelManager;
import com.selsania.union.sdk.project_util.hotfix.FixDexManager;
import com.selsania.union.sdk.project_util.utils.IdsCallback;
import com.selsania.union.sdk.project_util.utils.MiitHelper;
import com.selsania.union.sdk.project_util.utils.OAIDUtil;
import com.selsania.union.sdk.service_manager.ApplicationCache;

public class SDKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // FixDexManager runs only on API 21 and above, and always before initApplication, so its
        // setup is done before ChannelManager is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FixDexManager fixDexUtils = new FixDexManager();
            fixDexUtils.init(base);
        }
        initApplication(this, base);
    }

    public void initApplication(Application application, Context base) {
        ApplicationCache.getInstance(application);
        // The Context-taking getInstance overload is called here, before any no-argument
        // getInstance call in this class.
        ChannelManager.getInstance(base).loadChannelConfig();
        ChannelManager.getInstance().attachBaseContext(application, base);
        try {
            OAIDUtil.getOAID(application, new IdsCallback() {
                @Override
                public void OnIdsAvalid(String ids) {
                    // Only a non-empty id overwrites the static OAIDUtil.oaid, so an empty result
                    // leaves any earlier value in place.
                    if (!TextUtils.isEmpty(ids)) {
                        OAIDUtil.oaid = ids;
                    }
                }
            });
        } catch (Throwable e) {
            // Catching Throwable means a failed OAID lookup is only logged and does not abort
            // attachBaseContext.
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelManager.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelManager.getInstance().onApplicationCreate(this);
        try {
            Context context = getApplicationContext();
            MiitHelper.getInstance().CallFromReflect(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ChannelManager.getInstance().onApplicationTerminate();
    }

}
