package com.selsania.union.sdk.project_util.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the plugins named in assets/plugin_config.properties (plugin type = class name, see
 * Constants.PLUGIN_TYPE_*). A plugin class has a public constructor taking the Activity given to
 * init. Each type is created once and then cached.
 */
public class PluginLoader {
    private static final String CONFIG_FILE = "plugin_config.properties";
    private static volatile PluginLoader instance;
    private Activity mActivity;
    private Map<String, String> mConfig;
    private final Map<Integer, Object> mPlugins = new HashMap<>();

    private PluginLoader() {
    }

    public static PluginLoader getInstance() {
        if (instance == null) {
            synchronized (PluginLoader.class) {
                if (instance == null) {
                    instance = new PluginLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call reads the config; later calls keep its activity and cached plugins.
     */
    public synchronized void init(Activity activity) {
        if (mConfig != null) {
            return;
        }
        mActivity = activity;
        mConfig = AssetsUtil.getAssetPropConfig(activity, CONFIG_FILE);
        if (mConfig == null) {
            LogUtils.e("插件配置读取失败：" + CONFIG_FILE);
            mConfig = new HashMap<>();
        }
    }

    /**
     * Null for a type the config does not name, before init, or when the class cannot be created.
     */
    public synchronized Object getPlugin(int type) {
        if (mPlugins.containsKey(type)) {
            return mPlugins.get(type);
        }
        String className = mConfig == null ? null : mConfig.get(String.valueOf(type));
        if (ClickGuard.isBlank(className)) {
            return null;
        }
        try {
            Object plugin = Class.forName(className).getConstructor(Activity.class).newInstance(mActivity);
            mPlugins.put(type, plugin);
            return plugin;
        } catch (Exception e) {
            LogUtils.e("插件创建失败：" + className);
            LogUtils.isExceptionInfo(e);
            return null;
        }
    }
}
