/*
 * Replacement for JShare's cn.jiguang.share.wechat.WechatMoments:
 * the WeChat Moments platform, shared through the app com.tencent.mm.
 */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class WechatMoments extends Platform {
    public static final String Name = "WechatMoments";

    public WechatMoments() {
        super(Name, "com.tencent.mm");
    }
}
