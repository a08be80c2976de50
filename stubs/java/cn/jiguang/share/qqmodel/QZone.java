/*
 * Replacement for JShare's cn.jiguang.share.qqmodel.QZone:
 * the QQ Zone platform, shared through the app com.tencent.mobileqq.
 */
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QZone extends Platform {
    public static final String Name = "QZone";

    public QZone() {
        super(Name, "com.tencent.mobileqq");
    }
}
