/*
 * Holds the SDK's shared state in one lazily created instance: the context and game activity,
 * channel config, named callbacks, init answer, real-name and pay flags, pay info and the current
 * user. Of all this, only the user reaches preferences. setUserModel writes its id, name and token
 * as JSON, and restoreUser rebuilds a UserModel from that JSON. Neither touches preferences until
 * getInstance(Application) has supplied a context. clear resets the session fields but reloads the
 * stored user, while clearUserInfo erases it.
 */
package com.selsania.union.sdk.service_manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsania.union.sdk.channelManager.ChannelManager;
import com.selsania.union.sdk.project_util.base_interface.CallBackListener;
import com.selsania.union.sdk.project_util.utils.ChannelConfig;
import com.selsania.union.sdk.project_util.utils.SharePreferenceUtils;
import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;
import com.selsania.union.sdk.service_manager.module_account.model.UserModel;
import com.selsania.union.sdk.service_manager.module_init.model.InitModel;
import com.selsania.union.sdk.service_manager.module_init.model.MenuItemModel;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide SDK state. The logged-in user (userId, userName, token) is kept in preferences under
 * "union_user" and read back when the application hands in its context, so a restart can log in
 * by token; clearUserInfo removes it.
 */
public class ApplicationCache {
    private static final String USER_KEY = "union_user";
    private static volatile ApplicationCache instance;
    /**
     * Both flags are static and are set from outside this class; clear resets both to false.
     */
    public static boolean isLogined;
    public static boolean isInited;

    private Context mContext;
    private Activity mActivity;
    private ChannelConfig mChannelConfig;
    /**
     * Keyed by callback name, such as "is_bind_phone_callback", which AccountManager.isBindPhone
     * reads. The map itself is handed out, so callers add and remove entries directly; clear
     * empties it.
     */
    private final Map<String, CallBackListener<String>> callBackListenerMap = new HashMap<String, CallBackListener<String>>();
    private UserModel userModel;
    /**
     * Kept as "" when no user is logged in. clearUserInfo resets it, and a password change
     * reported by a page sets it to the new token.
     */
    private String backupUserToken = "";
    private InitModel initModel;
    private int authType;
    private boolean authSuccess;
    private boolean payAuth;
    private String payUrl = "";
    private String lastLoadUrl = "";
    private PayInfo gamePayInfo;
    /**
     * Starts as an empty UserExtraData. clear and resetUserExtraData replace it with a fresh one
     * rather than leaving null.
     */
    private UserExtraData userExtraData = new UserExtraData();
    private String appID = "";
    private boolean portrait;
    private Bundle metaData;
    private String wxAppId;
    private String qqAppid;
    private String zipVersion;
    private boolean sandBoxEnv;

    private ApplicationCache() {
    }

    public static ApplicationCache getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (ApplicationCache.class) {
                if (instance == null) {
                    instance = new ApplicationCache();
                }
            }
        }
        return instance;
    }

    /**
     * The application's first call: keeps its context and reads back the stored user.
     */
    public static ApplicationCache getInstance(Application application) {
        // The context and the user are set again on every call, so a second call replaces the
        // in-memory user with whatever preferences hold at that moment.
        ApplicationCache cache = getInstance();
        cache.mContext = application;
        cache.restoreUser();
        return cache;
    }

    /**
     * Root of the local H5 pages; a page name is opened as getUrl() + "index.html#/" + name.
     */
    public static String getUrl() {
        return "file:///android_asset/h5/";
    }

    private void restoreUser() {
        // Cleared first, so that a missing or unparsable record leaves no user rather than the
        // previous one. Only the three stored fields come back; the rest of the UserModel stays as
        // a new one has it.
        userModel = null;
        String stored = SharePreferenceUtils.getString(mContext, USER_KEY);
        // After clearUserInfo the stored value is "", which counts as no user here.
        if (!TextUtils.isEmpty(stored)) {
            try {
                UserModel restored = new UserModel();
                restored.createModelFromJsonObject(new JSONObject(stored));
                userModel = restored;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setGameActivity(Activity activity) {
        this.mActivity = activity;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmChannelConfig(ChannelConfig channelConfig) {
        this.mChannelConfig = channelConfig;
    }

    public ChannelConfig getmChannelConfig() {
        return mChannelConfig;
    }

    public Map<String, CallBackListener<String>> getCallBackListenerMap() {
        return callBackListenerMap;
    }

    /**
     * Also stores the user's id, name and token for the next start.
     */
    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
        // Without a context, or with a null user, only memory changes and preferences keep the
        // previous record. A null user therefore does not erase the stored login; clearUserInfo
        // does that.
        if (mContext != null && userModel != null) {
            try {
                JSONObject stored = new JSONObject()
                        .put("userId", userModel.getUserId())
                        .put("userName", userModel.getUserName())
                        .put("token", userModel.getToken());
                SharePreferenceUtils.save(mContext, USER_KEY, stored.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public String getUserId() {
        // Gives "" when there is no user, so request params built from it are never null.
        return userModel == null ? "" : userModel.getUserId();
    }

    /**
     * Forgets the user, in memory and in preferences (token no longer valid).
     */
    public void clearUserInfo() {
        userModel = null;
        backupUserToken = "";
        if (mContext != null) {
            // Writes "" rather than removing the key; restoreUser reads that as no stored user.
            SharePreferenceUtils.save(mContext, USER_KEY, "");
        }
    }

    /**
     * Drops the session state when the game activity is destroyed. The channel config, the
     * context and the stored user stay.
     */
    public void clear() {
        isLogined = false;
        isInited = false;
        callBackListenerMap.clear();
        initModel = null;
        gamePayInfo = null;
        authType = 0;
        authSuccess = false;
        payAuth = false;
        payUrl = "";
        lastLoadUrl = "";
        userExtraData = new UserExtraData();
        // Because the stored user is reloaded, getUserModel after clear returns the last saved
        // user (id, name and token only), not null, unless clearUserInfo ran first.
        if (mContext != null) {
            restoreUser();
        }
    }

    public void setBackupUserToken(String backupUserToken) {
        this.backupUserToken = backupUserToken;
    }

    public String getBackupUserToken() {
        return backupUserToken;
    }

    public void setInitModel(InitModel initModel) {
        this.initModel = initModel;
    }

    public InitModel getInitModel() {
        return initModel;
    }

    public ArrayList<MenuItemModel> getMenuItems() {
        // With no init answer a new empty list comes back, so callers can iterate without a null
        // check.
        return initModel == null ? new ArrayList<MenuItemModel>() : initModel.getMenuList();
    }

    /**
     * 0 none, 1 real-name check at login, 2 real-name check at pay.
     */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setPayAuth(boolean payAuth) {
        this.payAuth = payAuth;
    }

    public boolean isPayAuth() {
        return payAuth;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setLastLoadUrl(String lastLoadUrl) {
        // Null is stored as "", so getLastLoadUrl never returns null.
        this.lastLoadUrl = lastLoadUrl == null ? "" : lastLoadUrl;
    }

    public String getLastLoadUrl() {
        return lastLoadUrl;
    }

    public void setGamePayInfo(PayInfo payInfo) {
        this.gamePayInfo = payInfo;
    }

    public PayInfo getGamePayInfo() {
        return gamePayInfo;
    }

    /**
     * The pay result is reported from the game's pay info, with the union order number on it.
     */
    public PayInfo getStatsPayInfo() {
        // Returns the same object as getGamePayInfo, so a change made through either getter is
        // seen through both.
        return gamePayInfo;
    }

    public void setUserExtraData(UserExtraData userExtraData) {
        this.userExtraData = userExtraData;
    }

    public UserExtraData getUserExtraData() {
        return userExtraData;
    }

    public void resetUserExtraData() {
        this.userExtraData = new UserExtraData();
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppID() {
        return appID;
    }

    public String getSDKVersion() {
        // Asked of ChannelManager on every call; it is not cached here.
        return ChannelManager.getInstance().getSdkVersion();
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public void setWXAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setQQAppid(String qqAppid) {
        this.qqAppid = qqAppid;
    }

    public void setZipVersion(String zipVersion) {
        this.zipVersion = zipVersion;
    }

    public void setSandBoxEnv(boolean sandBoxEnv) {
        this.sandBoxEnv = sandBoxEnv;
    }
}
