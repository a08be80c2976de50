/*
 * A singleton facade that the game calls for every SDK feature, each method forwarding to
 * ChannelManager.getInstance(). Account, payment, exit and page calls first pass through
 * checkCallApiEnable, which currently returns true, so each one always reaches ChannelManager. The
 * getters, floating-view settings, extra-data submission, global listener and lifecycle hooks
 * forward without that guard. The lifecycle methods are plain pass-throughs for the host
 * activity's own callbacks. Results of asynchronous operations come back through the
 * CallBackListener arguments rather than through return values.
 */
package com.selsania.union.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.selsania.union.sdk.channelManager.ChannelManager;
import com.selsania.union.sdk.project_util.base_interface.CallBackListener;
import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public class SDKAPI {

    /**
     * Volatile so that the double-checked lock in getmInstence hands other threads a fully
     * constructed instance rather than a partly initialized one.
     */
    private static volatile SDKAPI mInstence = null;
    private long mTimeOut = 2000;
    private long mLastTime;

    /**
     * 单例
     *
     * @return
     */
    public static SDKAPI getmInstence() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from creating two instances.
        if (mInstence == null) {
            synchronized (SDKAPI.class) {
                if (mInstence == null) {
                    mInstence = new SDKAPI();
                }
            }
        }
        return mInstence;
    }

    /**
     * Private, so getmInstence is the only way to obtain an SDKAPI.
     */
    private SDKAPI() {

    }

    /**
     * Returns true, so every method that tests it forwards its call; this is the single point
     * where those calls could be gated.
     */
    private boolean checkCallApiEnable() {
        return true;
    }

    /**
     * 获取channel id
     *
     * @return
     */
    public String getChannelId() {
        return ChannelManager.getInstance().getChannelId();
    }

    /**
     * 获取sdk id
     *
     * @return
     */
    public int getSDKID() {
        return ChannelManager.getInstance().getSdkId();
    }

    /**
     * 获取appid
     *
     * @return
     */
    public int getAppID() {
        return ChannelManager.getInstance().getAppId();
    }

    /**
     * 获取sdk版本号
     *
     * @return
     */
    public String getSdkVersion() {
        return ChannelManager.getInstance().getSdkVersion();
    }

    public String getApkUrl() {
        return ChannelManager.getInstance().getApkUrl();
    }

    public String getBirthday() {
        return ChannelManager.getInstance().getBirthday();
    }

    /**
     * This overload passes only the position to setFloatMode. The two-argument overload below also
     * passes a scale to setFloatModeAndScale.
     */
    public void setFloatDefaultLocation(int location) {
        ChannelManager.getInstance().setFloatMode(location);
    }

    public void setFloatDefaultLocation(int location, float scale) {
        ChannelManager.getInstance().setFloatModeAndScale(location, scale);
    }

    /**
     * 查看个人信息
     *
     * @param activity
     */
    public void showUserCenter(Activity activity) {
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().showUserCenter(activity);
        }
    }

    /**
     * 提交扩展数据，根据各渠道要求进行提交
     *
     * @param userData
     * @param callBackListener
     */
    public void submitExtraData(UserExtraData userData, CallBackListener<String> callBackListener) {
        // Unlike the neighbouring feature calls, this one is forwarded without the
        // checkCallApiEnable test.
        ChannelManager.getInstance().submitExtraData(userData, callBackListener);
    }

    /**
     * 强制实名认证
     * @param activity
     */
    public void forceRealNameAuth(Activity activity){
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().forceRealNameAuth(activity);
        }
    }

    /**
     * 实名认证
     *
     * @param activity
     */
    public void realNameRegister(Activity activity) {
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().realNameRegister(activity);
        }
    }

    /**
     * 客服系统
     *
     * @param activity
     */
    public void showService(Activity activity) {
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().showService(activity);
        }
    }

    /**
     * 退出游戏
     *
     * @param activity
     * @param callBackListener
     */
    public void exit(Activity activity, CallBackListener<String> callBackListener) {
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().exit(activity, callBackListener);
        }
    }

    /**
     * 检测是否绑定手机号
     *
     * @param callBackListener
     */
    public void isBindPhone(String param, CallBackListener<String> callBackListener) {
        // Forwards to checkBindPhone; the bind state is delivered through the listener, since the
        // method itself returns nothing.
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().checkBindPhone(param, callBackListener);
        }
    }

    /**
     * 初始化
     *
     * @param activity
     * @param params
     * @param callBackListener
     */
    public void init(Activity activity, HashMap<String, Object> params, CallBackListener<String> callBackListener) {
        // The params map is handed to ChannelManager.init unchanged, so any keys it needs must
        // already be set by the caller.
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().init(activity, params, callBackListener);
        }
    }

    /**
     * 登录
     *
     * @param activity
     * @param callBackListener
     */
    public void login(Activity activity, CallBackListener<String> callBackListener) {
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().login(activity, callBackListener);
        }
    }

    /**
     * 快速注册
     *
     * @param callBackListener
     */
    public void quickLogin(CallBackListener<String> callBackListener) {
        // Despite the name, this forwards to quickRegister, which matches the doc comment.
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().quickRegister(callBackListener);
        }
    }

    /**
     * 登出游戏
     *
     * @param callBackListener
     */
    public void logout(Activity activity, CallBackListener<String> callBackListener) {
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().logout(activity, callBackListener);
        }
    }

    /**
     * 支付接口
     *
     * @param payInfo
     * @param callBackListener
     */
    public void onPay(Activity activity, PayInfo payInfo, CallBackListener<String> callBackListener) {
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().pay(activity, payInfo, callBackListener);
        }
    }


    /*******************************生命周期回调************************************/
    public void onStart(Activity activity) {
        // The lifecycle forwarders skip checkCallApiEnable and pass the activity event straight to
        // ChannelManager.
        ChannelManager.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        ChannelManager.getInstance().onResume(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ChannelManager.getInstance().onNewIntent(activity, intent);
    }

    public void onPause(Activity activity) {
        ChannelManager.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        ChannelManager.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        ChannelManager.getInstance().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        ChannelManager.getInstance().onRestart(activity);
    }

    /**
     * Takes no Activity, unlike the other lifecycle hooks, so ChannelManager receives only the new
     * Configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        ChannelManager.getInstance().onConfigurationChanged(newConfig);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The page string selects which common page ChannelManager opens; showBindPage below reuses
     * this method with the name "bind".
     */
    public void showCommonPage(Activity activity, String page, CallBackListener<String> callBackListener) {
        if (checkCallApiEnable()) {
            ChannelManager.getInstance().showCommonPage(activity, page, callBackListener);
        }
    }

    /**
     * 绑定手机号
     */
    public void showBindPage(Activity activity) {
        // Passes "bind" as the page name and null as the listener, so showCommonPage must accept
        // a null listener.
        showCommonPage(activity, "bind", null);
    }

    /**
     * 设置全局回调监听器
     *
     * @param callBackListener
     */
    public void setGlobalCallBackLister(CallBackListener<String> callBackListener) {
        // Stores one listener in ChannelManager for SDK-wide callbacks, separate from the per-call
        // listeners passed to login, pay and the others.
        ChannelManager.getInstance().setCallBackListener(callBackListener);
    }
}
