/*
 * Gives a channel implementation account, pay and activity-lifecycle entry points with empty
 * defaults. Construction is the registration step: the constructor makes the new instance
 * CallBackManager's lifecycle listener, so a subclass takes part in lifecycle forwarding just by
 * being created.
 */
package com.selsania.union.sdk.service_manager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selsania.union.sdk.project_util.base_interface.LifeCycleInterface;
import com.selsania.union.sdk.project_util.utils.ChannelConfig;
import com.selsania.union.sdk.service_manager.channel.ChannelInfo;
import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

/**
 * Base of a channel implementation (MMSdk). Creating one registers it as the lifecycle listener
 * that ChannelManager forwards the game activity's lifecycle and results to. Every method does
 * nothing here; subclasses override what they handle and call super.
 */
public abstract class Channel implements LifeCycleInterface {

    /**
     * Each new channel replaces the previously registered listener, so only the most recently
     * constructed instance receives lifecycle calls.
     */
    protected Channel() {
        CallBackManager.getInstance().setLifeCycleListener(this);
    }

    public void init(Activity activity, ChannelConfig channelConfig) {

    }

    public void login(Activity activity, HashMap<String, Object> params) {

    }

    public void logout(Activity activity) {

    }

    public void exit(Activity activity) {

    }

    public void showUserCenter(Activity activity) {

    }

    public void pay(Activity activity, PayInfo payInfo) {

    }

    /**
     * Read lazily through ChannelInfo, which needs the game activity already stored in
     * ApplicationCache.
     */
    public String getChannelID() {
        return ChannelInfo.getInstance().getChannelId();
    }

    /**
     * Reports every feature as unsupported unless a subclass overrides this, whatever the number
     * passed.
     */
    public boolean isSupport(int feature) {
        return false;
    }

    public void switchAccount(Activity activity) {

    }

    public void submitExtraData(UserExtraData userExtraData) {

    }

    /*******************************LifeCycle************************************/

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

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
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }
}
