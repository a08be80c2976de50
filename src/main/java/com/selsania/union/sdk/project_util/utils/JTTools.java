/*
 * Loads the native library jtLib when the class initializes; its three static methods are native,
 * each taking and returning a String.
 */
package com.selsania.union.sdk.project_util.utils;

public class JTTools {
    static{
        System.loadLibrary("jtLib");
    }
    public native static String method01(String headStr);
    public native static String method02(String headStr);
    public native static String method03(String headStr);
}
