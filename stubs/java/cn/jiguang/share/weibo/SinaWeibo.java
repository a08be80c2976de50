/*
 * Replacement for JShare's cn.jiguang.share.weibo.SinaWeibo:
 * the Sina Weibo platform, shared through the app com.sina.weibo.
 */
package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.Platform;

public class SinaWeibo extends Platform {
    public static final String Name = "SinaWeibo";

    public SinaWeibo() {
        super(Name, "com.sina.weibo");
    }
}
