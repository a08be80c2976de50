/*
 * An abstract base that each channel implementation extends; ChannelManager-style callers drive
 * login, logout, payment, exit, account switching and init through it. Those core operations, plus
 * getChannelId and isSupport, are abstract and must be implemented. The LifeCycleInterface
 * callbacks and the optional features (user center, real-name checks, customer service, floating
 * view, extra data) default to empty bodies, so a channel overrides only what it supports.
 */
package com.selsania.union.sdk.channelManager.projection;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selsania.union.sdk.project_util.base_interface.CallBackListener;
import com.selsania.union.sdk.project_util.base_interface.LifeCycleInterface;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public abstract class Projection implements LifeCycleInterface {

    /**
     * 初始化
     *
     * @param activity
     * @param params
     * @param callBackListener
     */
    public abstract void init(Activity activity, HashMap<String, Object> params, CallBackListener<String> callBackListener);


    public abstract String getChannelId();

    /**
     * 是否为横屏
     *
     * @return
     */
    public boolean getOrientation(Activity activity) {
        // True only for landscape; portrait and an undefined orientation both give false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 登录
     *
     * @param activity
     * @param callBackListener
     */
    public abstract void login(Activity activity, CallBackListener<String> callBackListener);

    /**
     * 登出
     *
     * @param callBackListener
     */
    public abstract void logout(Activity activity, CallBackListener<String> callBackListener);

    /**
     * 支付
     *
     * @param activity
     * @param callBackListener
     * @param payInfo
     */
    public abstract void pay(Activity activity, PayInfo payInfo, CallBackListener<String> callBackListener);

    /*******************************LifeCycle************************************/

    @Override
    public void onCreate(Activity activity, Bundle bundle) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // The one lifecycle default with a body, and it only writes a log line; subclasses that
        // override it replace that log.
        LogUtils.e("======Projection","onResume");
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }




    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Optional channel features below default to no-ops, so calling one on a channel that does not
     * override it silently does nothing.
     */
    public void showUserCenter(Activity activity) {

    }

    public void submitExtraData(UserExtraData userExtraData, CallBackListener<String> callBackListener) {

    }

    /**
     * 实名认证
     *
     * @param activity
     */
    public void realNameRegister(Activity activity) {

    }

    public void forceRealNameAuth(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 客服系统
     *
     * @param activity
     */
    public void showService(Activity activity) {

    }

    /**
     * 退出游戏
     *
     * @param activity
     * @param callBackListener
     */
    public abstract void exit(Activity activity, CallBackListener<String> callBackListener);

    /**
     * 切换账号
     *
     * @param activity
     * @param callBackListener
     */
    public abstract void switchAccount(Activity activity, CallBackListener<String> callBackListener);

    /**
     * 隐藏悬浮球
     */
    public void dismissFloatView(Activity activity) {

    }

    /**
     * 显示悬浮球
     */
    public void showFloatView(Activity activity) {

    }

    /**
     * 是否支持该类型
     *
     * @param type
     * @return
     */
    public abstract boolean isSupport(int type);

    /**
     * Empty default, so back presses are ignored unless a channel overrides this.
     */
    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public String toString() {
        // Returns fixed text with no field value after "channelBean=".
        return "Projection{" +
                "channelBean=" +
                '}';
    }
}
