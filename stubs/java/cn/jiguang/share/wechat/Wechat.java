/*
 * Replacement for JShare's cn.jiguang.share.wechat.Wechat:
 * the WeChat chat platform, shared through the app com.tencent.mm.
 */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {
    public static final String Name = "Wechat";

    public Wechat() {
        super(Name, "com.tencent.mm");
    }
}
