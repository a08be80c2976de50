/*
 * Adapts the IUser plugin interface to the MM channel by forwarding each supported action to the
 * MMSdk singleton with the activity given at construction. Account pages open through
 * showCommonPage with a fixed page key, and no optional method is reported as supported.
 */
package com.selsania.union.sdk.project_mm;

import android.app.Activity;

import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;
import com.selsania.union.sdk.service_manager.plugin_interface.IUser;

public class MMUser implements IUser{
    private Activity mContext;

    public MMUser(Activity activity){
        mContext  = activity;
        // Constructing an MMUser initializes the channel at once with no ChannelConfig; because
        // MMSdk is a singleton, this activity becomes its stored activity only if no instance
        // existed yet.
        MMSdk.getInstance(mContext).init(mContext,null);
    }
    @Override
    public void login() {
        // No login parameters are passed, so the base Channel receives a null map.
        MMSdk.getInstance(mContext).login(mContext,null);

    }

    @Override
    public void loginCustom(String type) {

    }

    @Override
    public void showService() {
        MMSdk.getInstance(mContext).showCommonPage(mContext,"service");
    }

    @Override
    public void bindPhone() {

        MMSdk.getInstance(mContext).showCommonPage(mContext,"bind");
    }

    @Override
    public void realNameRegister() {
        MMSdk.getInstance(mContext).showCommonPage(mContext,"realName");
    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        MMSdk.getInstance(mContext).submitExtraData(userExtraData);
    }

    @Override
    public void switchLogin() {
        // Goes through MMSdk.switchAccount, which performs a logout and fires the logout event.
        MMSdk.getInstance(mContext).switchAccount(mContext);
    }

    @Override
    public void logout() {
        MMSdk.getInstance(mContext).logout(mContext);

    }

    @Override
    public void exit() {
        MMSdk.getInstance(mContext).exit(mContext);

    }

    @Override
    public void recommendApp() {

    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public String getChannelTyep(Activity activity) {
        return null;
    }

    @Override
    public void showFloat(int gravity, double y) {

    }

    @Override
    public void showFloat() {
        // The three float overloads map to MMSdk's default, positioned and anchored float menu
        // calls.
        MMSdk.getInstance(mContext).showFloatView();
    }

    @Override
    public void showFloat(float y, int xGravity) {
        MMSdk.getInstance(mContext).showFloatView(y,xGravity);

    }

    @Override
    public void showFloat(int gravity) {
        MMSdk.getInstance(mContext).showFloatView(gravity);

    }

    @Override
    public void showAccountCenter() {
        MMSdk.getInstance(mContext).showUserCenter(mContext);

    }

    @Override
    public void hideFloat() {
        MMSdk.getInstance(mContext).hideFloatingView();

    }
}
