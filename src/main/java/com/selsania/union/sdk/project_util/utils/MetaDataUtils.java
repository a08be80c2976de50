package com.selsania.union.sdk.project_util.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取AndroidManifest中application的meta-data
 */
public class MetaDataUtils {

    /**
     * Never null: an app without meta-data gives an empty Bundle.
     */
    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * Null when the key is absent or its value is not text.
     */
    public static String getMetaString(Context context, String key) {
        return getMetaData(context).getString(key);
    }

    /**
     * The value as the manifest gives it; a number comes back as Integer or Float.
     */
    public static Object getMetaValue(Context context, String key) {
        return getMetaData(context).get(key);
    }
}
