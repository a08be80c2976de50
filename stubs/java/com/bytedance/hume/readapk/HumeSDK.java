/*
 * Stand-in for the Hume channel reader com.bytedance.hume.readapk.HumeSDK. No channel is written into
 * this install's package, so there is none to read.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /**
     * "" when the package carries no channel, as here.
     */
    public static String getChannel(Context context) {
        return "";
    }
}
