package com.selsania.union.sdk.project_util.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK settings kept on the device. Every method uses the one preferences file PREFS_NAME.
 */
public class SharePreferenceUtils {
    private static final String PREFS_NAME = "UnionSdkPrefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never saved.
     */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void save(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * False when the key was never saved.
     */
    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    /**
     * The saved version of the unpacked hot-update package, "" when none was saved.
     */
    public static String readZipVersion(Context context, String key) {
        return getString(context, key);
    }

    /**
     * Saves the c-sdk (client) version read from the config file.
     */
    public static void saveCsdkVersion(Context context, String key, String version) {
        save(context, key, version);
    }
}
