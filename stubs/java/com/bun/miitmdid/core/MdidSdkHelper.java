/*
 * Stand-in for the MSA OAID service's com.bun.miitmdid.core.MdidSdkHelper. This device has no OAID
 * service: the listener is told at once that identifiers are not supported, with no supplier, and
 * InitSdk returns the device-not-supported code.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    private static final int DEVICE_NOT_SUPPORTED = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return DEVICE_NOT_SUPPORTED;
    }
}
