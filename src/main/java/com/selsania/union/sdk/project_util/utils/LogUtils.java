/*
 * Thin wrappers over android.util.Log at error, debug and info level; the overloads without a tag
 * log under TAG.
 */
package com.selsania.union.sdk.project_util.utils;

import android.util.Log;

/**
 * SDK logger. Every message is written; there is no debug switch.
 */
public class LogUtils {
    private static final String TAG = "UnionSDK";

    public static void e(String msg) {
        // A null message is logged as the text "null" instead of being passed to Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * 打印异常信息
     */
    public static void isExceptionInfo(Throwable e) {
        // The whole stack trace, causes included, goes into one error entry.
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
