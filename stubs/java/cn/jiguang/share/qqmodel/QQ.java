/*
 * Replacement for JShare's cn.jiguang.share.qqmodel.QQ:
 * the QQ chat platform, shared through the app com.tencent.mobileqq.
 */
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QQ extends Platform {
    public static final String Name = "QQ";

    public QQ() {
        super(Name, "com.tencent.mobileqq");
    }
}
