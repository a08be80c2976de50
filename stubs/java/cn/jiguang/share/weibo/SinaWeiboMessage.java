/*
 * Replacement for JShare's cn.jiguang.share.weibo.SinaWeiboMessage:
 * the Sina Weibo private message platform, shared through the app com.sina.weibo.
 */
package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.Platform;

public class SinaWeiboMessage extends Platform {
    public static final String Name = "SinaWeiboMessage";

    public SinaWeiboMessage() {
        super(Name, "com.sina.weibo");
    }
}
