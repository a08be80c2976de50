/*
 * Implements the MM channel on top of the base Channel class as a process-wide singleton. Each
 * override first calls the Channel implementation and then hands the action to a local helper:
 * BackNavigator for login, payment, real-name and user-center pages, FloatMenuManager for the
 * floating menu, AccountManager for role data, and CallBackManager to report logout and exit.
 * Initialization goes through SdkInitializer with the activity captured when the singleton was
 * first created. Lifecycle callbacks mostly just log; onDestroy frees the HTML cache and float
 * menu, and onActivityResult fans results out to the payment and web pages.
 */
package com.selsania.union.sdk.project_mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selsania.union.sdk.project_mm.bootstrap.SdkInitializer;
import com.selsania.union.sdk.project_mm.core.BackNavigator;
import com.selsania.union.sdk.project_mm.utils.HtmlUtils;
import com.selsania.union.sdk.project_mm.web_ui.floatview.FloatMenuManager;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;
import com.selsania.union.sdk.project_mm.web_ui.web_logic.PayNavigator;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.ChannelConfig;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.CallBackManager;
import com.selsania.union.sdk.service_manager.Channel;
import com.selsania.union.sdk.service_manager.module_account.AccountManager;
import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

public class MMSdk extends Channel {

    /**
     * Activity from the first getInstance call, kept for the life of the singleton and used by
     * init and getmActivity.
     */
    private Activity mActivity;
    private boolean isInit;


    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile MMSdk mInstance;


    private MMSdk(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only the first call's activity is stored; later calls return the existing instance and
     * ignore their argument, so a recreated Activity does not replace mActivity.
     */
    public static MMSdk getInstance(final Activity activity) {
        if (mInstance == null) {
            synchronized (MMSdk.class) {
                if (mInstance == null) {
                    mInstance = new MMSdk(activity);
                }
            }
        }
        return mInstance;
    }


    @Override
    public void init(final Activity activity, ChannelConfig channelConfig) {
        super.init(activity, channelConfig);
        // Uses mActivity rather than the activity parameter; SdkInitializer does nothing after its
        // first successful run, so repeated init calls are harmless.
        SdkInitializer.getInstance().init(mActivity);
        LogUtils.e("当前线程4：" + Thread.currentThread());

    }

    @Override
    public void login(final Activity activity, HashMap<String, Object> hashMap) {
        super.login(activity, hashMap);
        BackNavigator.login();
    }

    @Override
    public void logout(Activity activity) {
        super.logout(activity);
        // Reports a successful logout (code 0) to the registered callback, then clears the cached
        // UserExtraData.
        CallBackManager.getInstance().eventCallBack(Constants.ChannelEventType.NOTICE_EVENT_LOGOUT, 0, null, "登出成功");
        ApplicationCache.getInstance().resetUserExtraData();

    }


    /**
     * 强制实名认证
     *
     * @param activity 　上下文对象
     * @param page 　the real-name page to open ("realName")
     * @param mode 　Constants.FORCE_REAL_NAME_AUTH opens it in forced mode
     */
    public void forceRealNameAuth(Activity activity, String page, String mode) {
        BackNavigator.realNameAuth(page, mode);
    }

    /**
     * 退出游戏
     *
     * @param activity Activity
     */
    @Override
    public void exit(Activity activity) {
        super.exit(activity);
        CallBackManager.getInstance().eventCallBack(Constants.ChannelEventType.NOTICE_EVENT_EXIT, 0, null, "退出成功");
    }

    public void showCommonPage(Activity activity, String type) {
        // type is passed through unchanged; MMUser uses "service", "bind" and "realName" as page
        // keys.
        BackNavigator.showPage(type);
    }

    @Override
    public void showUserCenter(Activity activity) {
        super.showUserCenter(activity);
        BackNavigator.showUserCenter();
    }

    public void showFloatView() {
        FloatMenuManager.getInstance().show();
    }

    public void showFloatView(float y, int xGravity) {
        FloatMenuManager.getInstance().showAtPosition(y, xGravity);
    }

    public void showFloatView(int gravity) {
        FloatMenuManager.getInstance().showAtAnchor(gravity);
    }

    public void hideFloatingView() {
        FloatMenuManager.getInstance().hide();
    }


    @Override
    public void pay(Activity activity, PayInfo payInfo) {
        super.pay(activity, payInfo);
        BackNavigator.pay();
    }

    @Override
    public String getChannelID() {
        return super.getChannelID();
    }

    @Override
    public boolean isSupport(int feature) {
        return super.isSupport(feature);
    }


    @Override
    public void switchAccount(Activity activity) {
        super.switchAccount(activity);
        // Switching is done as a logout, so the game receives the same logout event and the cached
        // role data is reset; no new login is started here.
        logout(activity);

    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        super.submitExtraData(userExtraData);
        // Role data reaches AccountManager only after the base Channel has handled it.
        AccountManager.getInstance().submitExtraData(userExtraData);

    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        LogUtils.e("======M", "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        LogUtils.e("======M", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        LogUtils.e("======M", "onResume");
    }


    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        LogUtils.e("======M", "onPause");
    }


    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        LogUtils.e("======M", "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        LogUtils.e("======M", "onDestroy");
        //清空缓存的html
        HtmlUtils.getI().clear();
        // The HTML cache is cleared before the floating menu is released, both when the host
        // activity is destroyed.
        FloatMenuManager.getInstance().release();

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        LogUtils.e("======M", "onActivityResult");
        // Every result goes to both PayNavigator and WebPage without filtering, so each receiver
        // has to recognise its own request codes.
        PayNavigator.onActivityResult(requestCode, resultCode, data);
        WebPage.dispatchActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.e("======M", "onRequestPermissionsResult");

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        LogUtils.e("======M", "onNewIntent");
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
        LogUtils.e("======M", "onCreate");
    }

    public Activity getmActivity() {
        return mActivity;
    }
}
