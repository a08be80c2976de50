/*
 * Bridges game share requests to the JiGuang share SDK. The single JShare instance, once init is
 * called, registers itself with HandlerMgr for three events and answers them in doEvent: listing
 * platforms, starting a share, and giving a capture directory. A share request becomes a
 * ShareParams object and is then either sent straight to a named platform or shown on a lazily
 * built share board; both paths run on the UI thread. Success, error, cancel and closing the board
 * are each reported through ShareAPI.sendShareResult.
 */
package cn.elrefen.hnc.jshare;

import android.app.Activity;
import android.text.TextUtils;

import cn.elrefen.hnc.handler.Handler;
import cn.elrefen.hnc.handler.HandlerMgr;
import cn.elrefen.hnc.jshare.uitool.ShareBoard;
import cn.elrefen.hnc.jshare.uitool.ShareBoardConfig;
import cn.elrefen.hnc.jshare.uitool.SnsPlatform;
import cn.elrefen.hnc.share.ShareAPI;
import cn.elrefen.hnc.share.ShareAPIInfo;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class JShare implements Handler {
    /**
     * Marked volatile so that the double-checked locking in getInstance gives other threads a
     * fully built instance.
     */
    private volatile static JShare instance;

    /**
     * Built on the first board share and reused until init clears it, so a new activity gets a
     * board bound to that activity.
     */
    private ShareBoard mShareBoard;

    /**
     * One listener serves every share. It reports true with an empty message on success, and false
     * with a message on error or cancel.
     */
    private final PlatActionListener mShareListener = new PlatActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            ShareAPI.getInstance().sendShareResult(true, "");
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            HandlerMgr.getInstance().log("JShare","error:"+errorCode+",msg:"+error);
            ShareAPI.getInstance().sendShareResult(false, "分享失败:" + error.getMessage() + "---" + errorCode);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ShareAPI.getInstance().sendShareResult(false, "分享取消");
        }
    };

    private JShare(){
    }

    /**
     * Must run before HandlerMgr can route share events here, because initEvent does the
     * registration.
     */
    public void init(Activity activity){
        // the share board is built again for this activity
        mShareBoard = null;
        initEvent();
    }

    void initEvent(){
        HandlerMgr.getInstance().register("sdk.share.platforms",this);
        HandlerMgr.getInstance().register("sdk.share.share",this);
        HandlerMgr.getInstance().register("sdk.share.capture.path",this);
    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads from both creating one.
     */
    public static JShare getInstance() {
        if (instance == null) {
            synchronized (JShare.class) {
                if (instance == null) {
                    instance = new JShare();
                }
            }
        }
        return instance;
    }

    //创建SNS平台
    public static SnsPlatform createSnsPlatform(String platformName) {
        // Known platform names map to a label key and icon names. Any other name becomes its own
        // keyword with empty icons: an unknown "Foo" yields keyword "Foo" and icon "". Both Weibo
        // variants share the same icon.
        String keyword = "";
        String icon = "";
        String grayIcon = "";

        if (platformName.equals(Wechat.Name)) {
            keyword = "jiguang_socialize_text_weixin_key";
            icon = "jiguang_socialize_wechat";
            grayIcon = "jiguang_socialize_wechat";
        } else if (platformName.equals(WechatMoments.Name)) {
            keyword = "jiguang_socialize_text_weixin_circle_key";
            icon = "jiguang_socialize_wxcircle";
            grayIcon = "jiguang_socialize_wxcircle";
        } else if (platformName.equals(WechatFavorite.Name)) {
            keyword = "jiguang_socialize_text_weixin_favorite_key";
            icon = "jiguang_socialize_wxfavorite";
            grayIcon = "jiguang_socialize_wxfavorite";
        } else if (platformName.equals(SinaWeibo.Name)) {
            keyword = "jiguang_socialize_text_sina_key";
            icon = "jiguang_socialize_sina";
            grayIcon = "jiguang_socialize_sina";
        } else if (platformName.equals(SinaWeiboMessage.Name)) {
            keyword = "jiguang_socialize_text_sina_msg_key";
            icon = "jiguang_socialize_sina";
            grayIcon = "jiguang_socialize_sina";
        } else if (platformName.equals(QQ.Name)) {
            keyword = "jiguang_socialize_text_qq_key";
            icon = "jiguang_socialize_qq";
            grayIcon = "jiguang_socialize_qq";
        } else if (platformName.equals(QZone.Name)) {
            keyword = "jiguang_socialize_text_qq_zone_key";
            icon = "jiguang_socialize_qzone";
            grayIcon = "jiguang_socialize_qzone";
        } else {
            keyword = platformName;
        }

        return ShareBoard.createSnsPlatform(keyword, platformName, icon, grayIcon, 0);
    }

    //一键分享面板 plus
    private void shareOneKey(final ShareParams shareParams){
        //创建 分享面板
        if(mShareBoard==null) {
            // The keys are the share types 1 (text), 2 (image) and 3 (other) set in doEvent, and
            // each holds a list of platform names. The text list leaves out QQ.
            HashMap<Integer, String[]> map = new HashMap();
            map.put(1, new String[]{Wechat.Name, WechatFavorite.Name, WechatMoments.Name, QZone.Name, SinaWeibo.Name});
            map.put(2, new String[]{Wechat.Name, WechatFavorite.Name, WechatMoments.Name, QQ.Name, QZone.Name, SinaWeibo.Name});
            map.put(3, new String[]{Wechat.Name, WechatFavorite.Name, WechatMoments.Name, QQ.Name, QZone.Name, SinaWeibo.Name});

            ShareBoardConfig bdconfig = new ShareBoardConfig();
            // Closing the board reports a cancel, so the game still gets a result when no platform
            // is picked.
            bdconfig.setOnDismissListener(()->{
                ShareAPI.getInstance().sendShareResult(false, "分享取消");
            });

            mShareBoard = new ShareBoard(Cocos2dxHelper.getActivity(), map, bdconfig);

            //添加分享平台
            List<String> platforms = JShareInterface.getPlatformList();
            if (platforms != null) {
                for (String platform : platforms) {
                    mShareBoard.addPlatform(createSnsPlatform(platform));
                }
            }
        }

        // The chosen platform name decides where the share goes. The params are the ones passed to
        // this call, even when the board was built by an earlier call.
        mShareBoard.show(shareParams.getShareType(),(snsPlatform,platformName)->{
            JShareInterface.share(platformName,shareParams,mShareListener);
        });
    }

    //一键指定分享平台
    private void sharePlatform(String platform,ShareParams param){
        // Goes straight to the SDK with no board, so there is no dismiss path; the result comes
        // only from mShareListener.
        JShareInterface.share(platform, param, mShareListener);
    }

    @Override
    public String doEvent(String data, String event) {
        String ret = "";

        switch (event) {
            case "sdk.share.platforms": {
                List<String> platforms = JShareInterface.getPlatformList();
                // The SDK list is turned into an array and formatted by ShareAPI, and that string
                // is returned to the caller.
                ret = ShareAPI.getInstance().getPlatformData(platforms.toArray(new String[0]));
                break;
            }
            case "sdk.share.share": {
                ShareAPIInfo apiInfo = ShareAPI.getInstance().getShareInfo(data);
                final ShareParams param = new ShareParams();

                // Text maps to type 1, image to 2, and any other share type to 3, which matches
                // the board map keys.
                if(apiInfo.shareType==ShareAPIInfo.SHARE_TEXT){
                    param.setShareType(1);
                }
                else if(apiInfo.shareType==ShareAPIInfo.SHARE_IMAGE){
                    param.setShareType(2);
                }
                else {
                    param.setShareType(3);
                }

                // Only non-empty fields are set; a null or "" field leaves that parameter unset.
                if(!TextUtils.isEmpty(apiInfo.title)){
                    param.setTitle(apiInfo.title);
                }
                if(!TextUtils.isEmpty(apiInfo.desc)){
                    param.setText(apiInfo.desc);
                }
                if(!TextUtils.isEmpty(apiInfo.url)){
                    param.setUrl(apiInfo.url);
                }
                if(!TextUtils.isEmpty(apiInfo.imgPath)){
                    param.setImagePath(apiInfo.imgPath);
                }

                // A non-empty platform name skips the board. Both paths are posted to the UI
                // thread, so doEvent returns "" at once and the result arrives later through the
                // listener.
                if(!TextUtils.isEmpty(apiInfo.platform)){
                    Cocos2dxHelper.getActivity().runOnUiThread(()->this.sharePlatform(apiInfo.platform,param));
                }
                else {
                    Cocos2dxHelper.getActivity().runOnUiThread(()->this.shareOneKey(param));
                }
                break;
            }
            case "sdk.share.capture.path": {
                // The path is the first external media directory plus "/capture"; when there is no
                // such directory, the event returns "".
                File[] fileDirs = Cocos2dxHelper.getActivity().getExternalMediaDirs();
                if (fileDirs.length > 0) {
                    ret =  fileDirs[0].getAbsolutePath()+"/capture";
                }

                break;
            }
        }
        return ret;
    }
}
