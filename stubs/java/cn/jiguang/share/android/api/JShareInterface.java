/*
 * Replacement for JShare's cn.jiguang.share.android.api.JShareInterface. It offers the platforms
 * below and shares by handing the content to the platform's app with an ACTION_SEND intent. The code
 * never calls JShareInterface.init, so the intent is started from the game's current activity, which
 * the engine holds. The listener hears onComplete once the app is started, or onError with the
 * reason: an unknown platform, nothing to share, or no app that takes the content.
 */
package cn.jiguang.share.android.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class JShareInterface {
    private static final int ACTION_SHARE = 1;
    private static final int ERROR_UNKNOWN_PLATFORM = 1;
    private static final int ERROR_NOTHING_TO_SHARE = 2;
    private static final int ERROR_NO_APP = 3;

    private static final Platform[] PLATFORMS = {new Wechat(), new WechatMoments(), new WechatFavorite(),
            new QQ(), new QZone(), new SinaWeibo(), new SinaWeiboMessage()};

    public static List<String> getPlatformList() {
        List<String> names = new ArrayList<>();
        for (Platform platform : PLATFORMS) {
            names.add(platform.name);
        }
        return names;
    }

    /**
     * Type 2 sends the image file; type 3 sends the link, after the text when there is one; any
     * other type sends the text, or the title when there is no text. The title goes along as the
     * subject.
     */
    public static void share(String platName, ShareParams params, PlatActionListener listener) {
        Platform platform = null;
        for (Platform candidate : PLATFORMS) {
            if (candidate.name.equals(platName)) {
                platform = candidate;
            }
        }
        if (platform == null) {
            listener.onError(null, ACTION_SHARE, ERROR_UNKNOWN_PLATFORM,
                    new IllegalArgumentException("unknown platform: " + platName));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage);
        if (!TextUtils.isEmpty(params.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
        }
        String missing = null;
        if (params.getShareType() == 2) {
            File image = params.imagePath == null ? null : new File(params.imagePath);
            if (image == null || !image.isFile()) {
                missing = "no image file: " + params.imagePath;
            } else {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
            }
        } else if (params.getShareType() == 3) {
            if (TextUtils.isEmpty(params.url)) {
                missing = "no url to share";
            } else {
                intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        TextUtils.isEmpty(params.text) ? params.url : params.text + "\n" + params.url);
            }
        } else {
            String text = TextUtils.isEmpty(params.text) ? params.title : params.text;
            if (TextUtils.isEmpty(text)) {
                missing = "no text to share";
            } else {
                intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            }
        }
        if (missing != null) {
            listener.onError(platform, ACTION_SHARE, ERROR_NOTHING_TO_SHARE, new IllegalArgumentException(missing));
            return;
        }

        Activity activity = Cocos2dxHelper.getActivity();
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(platform, ACTION_SHARE, ERROR_NO_APP,
                    new ActivityNotFoundException("no app takes the share for " + platName + " (" + platform.appPackage + ")"));
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            listener.onError(platform, ACTION_SHARE, ERROR_NO_APP, e);
            return;
        }
        listener.onComplete(platform, ACTION_SHARE, new HashMap<>());
    }
}
