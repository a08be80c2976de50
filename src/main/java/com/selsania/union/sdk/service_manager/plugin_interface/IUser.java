/*
 * Declares the account actions a user plugin carries out, from login, switching and logout to
 * phone binding, real-name, anti-addiction, role reports through UserExtraData and four
 * float-button overloads, with isSupportMethod telling which of them it handles.
 */
package com.selsania.union.sdk.service_manager.plugin_interface;

import android.app.Activity;

import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;

/**
 * User plugin (plugin types 1 and 7).
 */
public interface IUser {
    void login();

    void loginCustom(String type);

    void showService();

    void bindPhone();

    void realNameRegister();

    void queryAntiAddiction();

    void submitExtraData(UserExtraData userExtraData);

    void switchLogin();

    void logout();

    void exit();

    void recommendApp();

    boolean isSupportMethod(String method);

    String getChannelTyep(Activity activity);

    void showFloat(int gravity, double y);

    void showFloat();

    void showFloat(float y, int xGravity);

    void showFloat(int gravity);

    void showAccountCenter();

    void hideFloat();
}
