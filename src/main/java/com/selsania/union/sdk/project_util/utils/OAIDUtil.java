/*
 * Holds the OAID in a shared static field and starts identifier retrieval through MdidSdkHelper,
 * wrapping the caller's IdsCallback in an IdentifierListener.
 */
package com.selsania.union.sdk.project_util.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.selsania.union.sdk.project_util.utils.callback.IdentifierListener;

public class OAIDUtil {

    private static byte[] lock = new byte[0];
    private static boolean isInit = false;

    /**
     * Readers see "" until MiitHelper.OnSupport writes the OAID from a non-null supplier.
     */
    public static String oaid="";

    private  static IdsCallback mListener ;

    public static int getOAID(Context ctx, IdsCallback callback) {
        // Only InitSdk's result code is returned; identifiers reach callback through
        // IdentifierListener.
        return MdidSdkHelper.InitSdk(ctx, true, new IdentifierListener(callback));
    }

}
