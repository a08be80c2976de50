/*
 * Replacement for JShare's cn.jiguang.share.wechat.WechatFavorite:
 * the WeChat Favorites platform, shared through the app com.tencent.mm.
 */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class WechatFavorite extends Platform {
    public static final String Name = "WechatFavorite";

    public WechatFavorite() {
        super(Name, "com.tencent.mm");
    }
}
