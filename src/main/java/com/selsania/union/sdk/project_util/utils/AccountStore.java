package com.selsania.union.sdk.project_util.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last quick-login account (name and password) so the player can find it again. It is
 * stored in the preferences file PREFS_NAME under KEY_USER_NAME, KEY_PASSWORD and
 * KEY_QUICK_LOGIN.
 */
public class AccountStore {
    private static final String PREFS_NAME = "MMAccount";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_QUICK_LOGIN = "isQuickLogin";

    public static void saveAccount(Activity activity, boolean isQuickLogin, String userName, String password) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_QUICK_LOGIN, isQuickLogin);
        editor.putString(KEY_USER_NAME, userName);
        editor.putString(KEY_PASSWORD, password);
        editor.commit();
    }
}
