/*
 * Fronts a game SDK for the host game as a process-wide singleton built on Projection. init copies
 * configuration into ApplicationCache, registers channelCallBackListener with CallBackManager and
 * asks InitManager for the remote init model; when that arrives, the user and pay plugins are
 * loaded on the main thread and initialized is set. Account, pay and plugin results come back as
 * ChannelCallBackModel events, are routed by event type to the handle* methods, update
 * ApplicationCache and end in dispatchCallBack. dispatchCallBack delivers each result to the
 * listener stored under a key such as "login_callback", or else to the global callBackListener.
 * getInstance(Context) must run before getInstance(), loadChannelConfig before the ID getters
 * return real values, and init must finish before login is accepted.
 */
package com.selsania.union.sdk.channelManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.selsania.union.sdk.channelManager.projection.Projection;
import com.selsania.union.sdk.channelManager.util.PermissionUtil;
import com.selsania.union.sdk.project_mm.MMSdk;
import com.selsania.union.sdk.project_mm.utils.PayStatsReporter;
import com.selsania.union.sdk.project_mm.web_ui.floatview.ShakeDetector;
import com.selsania.union.sdk.project_mm.web_ui.floatview.ShakeListener;
import com.selsania.union.sdk.project_util.base_interface.CallBackListener;
import com.selsania.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.selsania.union.sdk.project_util.base_interface.IApplicationListener;
import com.selsania.union.sdk.project_util.base_interface.LifeCycleInterface;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.download.DownloadManager;
import com.selsania.union.sdk.project_util.download.common.DownloadBean;
import com.selsania.union.sdk.project_util.download.listener.onDownloadListener;
import com.selsania.union.sdk.project_util.utils.AccountStore;
import com.selsania.union.sdk.project_util.utils.AssetsUtil;
import com.selsania.union.sdk.project_util.utils.ChannelConfig;
import com.selsania.union.sdk.project_util.utils.ClickGuard;
import com.selsania.union.sdk.project_util.utils.DeviceInfo;
import com.selsania.union.sdk.project_util.utils.JTTools;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.MetaDataUtils;
import com.selsania.union.sdk.project_util.utils.PluginLoader;
import com.selsania.union.sdk.project_util.utils.SharePreferenceUtils;
import com.selsania.union.sdk.project_util.utils.UnzipCallback;
import com.selsania.union.sdk.project_util.utils.ViewUtils;
import com.selsania.union.sdk.project_util.utils.ZipUtils;
import com.selsania.union.sdk.project_util.utils.crypto.CryptoHelper;
import com.selsania.union.sdk.project_util.utils.json.JsonWrapper;
import com.selsania.union.sdk.project_util.utils.toast.ToastUtil;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.ApiCallType;
import com.selsania.union.sdk.service_manager.CallBackManager;
import com.selsania.union.sdk.service_manager.channel.ChannelInfo;
import com.selsania.union.sdk.service_manager.init.InitManager;
import com.selsania.union.sdk.service_manager.module_account.AccountManager;
import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;
import com.selsania.union.sdk.service_manager.module_account.model.UserModel;
import com.selsania.union.sdk.service_manager.module_init.model.InitModel;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayListResModel;
import com.selsania.union.sdk.service_manager.plugin_interface.IPay;
import com.selsania.union.sdk.service_manager.plugin_interface.IStatistics;
import com.selsania.union.sdk.service_manager.plugin_interface.IUser;
import com.selsania.union.sdk.service_manager.purchase.PurchaseManager;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttp;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttpListener;
import com.selsania.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides of Projection hooks here often call the base version first and then forward to the
 * loaded plugins, the lifecycle listener, the statistics plugin or the shake detector.
 */
public class ChannelManager extends Projection {
    private static final String TAG = "ChannelManager";
    /**
     * Shown as a short toast by every login-gated entry point when ApplicationCache.isLogined is
     * false; the gated call then returns without doing anything else.
     */
    private static final String loginRequiredTip = "请先登录";
    /**
     * volatile so that the double-checked locking in getInstance(Context) never hands out a
     * reference to a partly built object.
     */
    private static volatile ChannelManager instance;
    /**
     * Storage permissions requested once during init; initStatistics runs whether they are granted
     * or denied.
     */
    private String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Game activity stored by the first init call that actually runs; hot update, plugin
     * initialization, the token-retry login and several MMSdk calls use it, not the activity
     * passed to later calls.
     */
    Activity activity;
    /**
     * Global fallback listener, used by dispatchCallBack when no per-call listener is stored, and
     * always for real-name results.
     */
    CallBackListener<String> callBackListener;
    /**
     * Fetched from CallBackManager only after the plugins load, so until then every lifecycle
     * forward below is skipped.
     */
    LifeCycleInterface lifeCycleListener;
    /**
     * Plugin loaded for PLUGIN_TYPE_USER; only filled when the init model does not request switch
     * login on an SDK ID other than UNION_SDK_ID.
     */
    private IUser defaultUserPlugin;
    /**
     * Plugin loaded for PLUGIN_TYPE_DEFAULT_USER; always requested during plugin init and used as
     * userPlugin when the store pay path is chosen.
     */
    private IUser secondaryUserPlugin;
    /**
     * Plugin loaded for PLUGIN_TYPE_DEFAULT_PAY, always requested alongside the default user
     * plugin.
     */
    private IPay storePayPlugin;
    /**
     * Pay plugin actually used by pay and startPay; when it is null, pay ignores the request.
     */
    private IPay payPlugin;
    /**
     * Active user plugin; login, logout, exit, float views and account pages all call through it
     * and do nothing while it is null.
     */
    IUser userPlugin;
    private Context context;
    private ChannelConfig channelConfig;
    private Bundle metaData;
    /**
     * Becomes true only at the end of the main-thread plugin setup; a failed init request and
     * onDestroy reset it, which lets the next init call run the full path again.
     */
    boolean initialized;


    private IApplicationListener applicationListener;
    /**
     * Copied into ApplicationCache inside init, so setSandBoxEnv only has an effect when called
     * before init.
     */
    private boolean sandBoxEnv = false;
    /**
     * Float position used by showFloatView; the scale below is only passed for the LEFT and RIGHT
     * positions.
     */
    int floatMode = Constants.FloatLocation.LOCATION_CENTER_LEFT;
    float floatScale = 0.5f;

    /**
     * Bound to the main looper in the constructor, so runOnMainThread always posts through it.
     */
    private Handler handler;
    private boolean destroyed;
    /**
     * Loaded by initStatistics from the permission callbacks; it stays null until then, so every
     * use checks it first.
     */
    private IStatistics statistics;
    /**
     * Created in init; registered in onResume and unregistered in onPause so shakes are only
     * sensed while the game is in the foreground.
     */
    private ShakeDetector shakeDetector;
    /**
     * Registered with CallBackManager in init and receives results from plugins, AccountManager,
     * InitManager and PurchaseManager; a null model or an unlisted event type is ignored.
     */
    private ChannelCallBackListener<ChannelCallBackModel<JSONObject>> channelCallBackListener
            = new ChannelCallBackListener<ChannelCallBackModel<JSONObject>>() {
        @Override
        public void onCallBack(ChannelCallBackModel<JSONObject> callBackModel) {
            LogUtils.e("返回事件：" + callBackModel);
            if (callBackModel != null) {
                // event types sent through CallBackManager
                switch (callBackModel.getEventType()) {
                    // Both pay event types share one handler, which reports the outcome to
                    // "pay_callback".
                    case Constants.ChannelEventType.NOTICE_EVENT_PAY:
                    case Constants.ChannelEventType.NOTICE_EVENT_PAY_RESULT://支付
                        handlePayResult(callBackModel);
                        break;
                    case Constants.ChannelEventType.NOTICE_EVENT_LOGIN:
                        handleLoginEvent(callBackModel);
                        break;
                    case Constants.ChannelEventType.NOTICE_EVENT_RELNAME:
                        handleAuthResult(callBackModel);
                        break;
                    case Constants.ChannelEventType.NOTICE_EVENT_BIND_PHONE:
                        handleBindPhoneResult(callBackModel);
                        break;
                    // isLogined is cleared here, before the handler runs, so gated calls such as
                    // pay or showUserCenter are rejected from then on whatever status the event
                    // carries.
                    case Constants.ChannelEventType.NOTICE_EVENT_LOGOUT:
                        ApplicationCache.isLogined = false;
                        handleLogoutResult(callBackModel);
                        break;
                    case Constants.ChannelEventType.NOTICE_EVENT_EXIT:
                        ApplicationCache.isLogined = false;
                        handleExitResult(callBackModel);
                        break;
                    // Sent by initPlugins itself with status 0 once a user plugin is present, so a
                    // successful init reaches "init_callback" through this case.
                    case Constants.ChannelEventType.NOTICE_EVENT_INIT:
                        handleInitResult(callBackModel);
                        break;
                    case Constants.ChannelEventType.NOTICE_EVENT_SUBMIT_ROLEINFO:
                        handleSubmitRoleResult(callBackModel);
                        break;

                    // Second pay step for non-union SDKs: pay requests the pay list, its result
                    // creates the order, and this event's handler then starts the plugin payment.
                    case Constants.ChannelEventType.NOTICE_EVENT_CREATE_ORDER:
                        handleCreateOrderResult(callBackModel);
                        break;
                    // First pay step for non-union SDKs: the pay-list response decides between
                    // order creation and the MMSdk pay page.
                    case Constants.ChannelEventType.NOTICE_EVENT_GQTYPE:
                        handlePayListResult(callBackModel);
                        break;
                }
            }
        }
    };

    /**
     * Keeps the context from the first getInstance(Context) call; later calls with another context
     * get the same instance and the stored context is left unchanged.
     */
    private ChannelManager(Context ctx) {
        this.context = ctx;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Throws a RuntimeException until getInstance(Context) has created the instance, so
     * application startup code must call that overload first.
     */
    public static ChannelManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("get(Context) never called");
        }
        return instance;
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the check
     * inside the lock keeps two racing threads from building two instances.
     */
    public static ChannelManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Instantiates the game's own Application proxy by class name through its no-arg constructor.
     * A name starting with "." is treated as relative and gets the fixed package prefix, so
     * ".GameApp" becomes the prefix followed by ".GameApp". A null or blank name, or any
     * class-loading or construction failure, yields null after the stack trace is printed, and the
     * application forwarders then do nothing.
     */
    private IApplicationListener createApplicationListener(Application application, String appName) {
        IApplicationListener listener = null;
        if (appName != null && !ClickGuard.isBlank(appName)) {
            if (appName.startsWith(".")) {
                appName = "com.selsania.mmcy.union.sdk" + appName;
            }
            try {
                listener = (IApplicationListener) Class.forName(appName).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return listener;

        } else {
            return listener;
        }

    }

    /**
     * Requests both default plugins first, then picks the active pair. For an SDK ID other than
     * UNION_SDK_ID whose init model has switch login set, the default pay and default user plugins
     * are used; without switch login, the PLUGIN_TYPE_PAY and PLUGIN_TYPE_USER plugins are loaded
     * and used instead. UNION_SDK_ID always uses the default pair. getSdkId returns -1 when no
     * channel config is loaded, which counts as a non-union ID here.
     */
    private void initPlugins(final Activity activity) {
        LogUtils.e("======", "开始插件初始化..");
        PluginLoader reflectLoader = PluginLoader.getInstance();
        reflectLoader.init(activity);

        storePayPlugin = (IPay) reflectLoader.getPlugin(Constants.PLUGIN_TYPE_DEFAULT_PAY);
        secondaryUserPlugin = (IUser) reflectLoader.getPlugin(Constants.PLUGIN_TYPE_DEFAULT_USER);
        if (Constants.UNION_SDK_ID != getSdkId()) {
            InitModel initModel = ApplicationCache.getInstance().getInitModel();
            if (initModel != null && initModel.isSwitchLogin()) {
                payPlugin = storePayPlugin;
                userPlugin = secondaryUserPlugin;
            } else {
                payPlugin = (IPay) reflectLoader.getPlugin(Constants.PLUGIN_TYPE_PAY);
                defaultUserPlugin = (IUser) reflectLoader.getPlugin(Constants.PLUGIN_TYPE_USER);
                userPlugin = defaultUserPlugin;
            }
        } else {
            payPlugin = storePayPlugin;
            userPlugin = secondaryUserPlugin;
        }


        // The init success event is only emitted when at least one user plugin loaded; if neither
        // did, no init success is dispatched even though initialized still becomes true
        // afterwards.
        if (defaultUserPlugin != null || secondaryUserPlugin != null) {
            CallBackManager.getInstance().
                    eventCallBack(Constants.ChannelEventType.NOTICE_EVENT_INIT, 0, null, "初始化成功");
            ApplicationCache.isInited = true;
        }

    }

    /**
     * Downloads and unpacks a hot-update archive when the version stored under "Client_VERSION"
     * differs from the init model's last version. The zip is written to the private "newdex"
     * directory and unpacked into a subdirectory named after the app's version code and name
     * joined together. The stored version is only updated after unpacking succeeds, so a failed
     * download or unzip repeats on the next successful init.
     */
    private void checkHotUpdate(InitModel initModel) {
        if (initModel != null) {
            String oldVersion = SharePreferenceUtils.getString(activity, "Client_VERSION");
            if (!oldVersion.equals(initModel.getLastVer())) {
                try {
                    DownloadManager downloadManager = new DownloadManager(activity);
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    // A fixed file name, so each download overwrites the previous archive.
                    File zipFile = new File(activity.getDir("newdex", activity.MODE_PRIVATE), "dexfile.zip");
                    // The two values are concatenated without a separator: versionCode 12 and
                    // versionName "1.3" give the directory "121.3".
                    File unzipDir = new File(activity.getDir("newdex", activity.MODE_PRIVATE),
                            packageInfo.versionCode + "" + packageInfo.versionName);
                    if (!unzipDir.exists()) {
                        unzipDir.mkdirs();
                    }
                    // The download URL is read from the cached init model, which requestInitModel
                    // stores just before calling this method.
                    downloadManager.start(new DownloadBean(ApplicationCache.getInstance().getInitModel().getHotUrl(), zipFile), new onDownloadListener() {
                        @Override
                        public void onStart() {
                            LogUtils.e("正在下载更新包");
                        }

                        @Override
                        public void onProgressChange(long max, long progress) {

                        }

                        @Override
                        public void onSuccess() {
                            LogUtils.e("下载完成");
                            ZipUtils.unzip("" + zipFile, unzipDir.toString(), new UnzipCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtils.e("热更新包解压完成");
                                    // Saving the version only at this point is what marks the
                                    // update as done; any earlier failure leaves the old value and
                                    // triggers a new attempt later.
                                    SharePreferenceUtils.save(activity, "Client_VERSION", initModel.getLastVer());
                                    LogUtils.e("热更新包解压完成后当前时间:" + System.currentTimeMillis());
                                }

                                @Override
                                public void onFail(String tip) {
                                    LogUtils.e("解压失败");
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.e("下载失败");
                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts to the main-looper handler, so even a call made on the main thread runs on a later
     * pass of the message loop; the activity branch is only reached if the handler is null.
     */
    private void runOnMainThread(Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else if (activity != null) {
            activity.runOnUiThread(r);
        }
    }

    private void queryOrder(String orderSN, boolean payAuth) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderSn", orderSN);
        UnionHttp queryOrderRequest = new UnionHttp(Constants.ApiType.API_TYPE_QURRY_ORDER_STATE, params, null, new UnionHttpListener() {
            @Override
            public void onSuccess(final int requestCode, JSONObject resultJsonObj, Object obj) {
            }

            @Override
            public void onFail(int errorCode, String failedMsg, Object obj) {

            }
        });
        queryOrderRequest.startRequest();
    }


    /**
     * Finishes phone binding: on success the returned JSON is merged into the cached user model
     * and passed on as a string ("" when absent); on failure data is null. Both outcomes go to the
     * listener bindPhone stored under "bind_phone_callback".
     */
    private void handleBindPhoneResult(ChannelCallBackModel<JSONObject> callBackModel) {

        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();
            if (jsonObject != null) {
                ApplicationCache.getInstance().getUserModel().createModelFromJsonObject(jsonObject);
            }
            dispatchCallBack(ApiCallType.API_CALL_TYPE_BIND_PHONT,
                    true
                    , jsonObject != null ? jsonObject.toString() : ""
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("bind_phone_callback"));
        } else {
            dispatchCallBack(ApiCallType.API_CALL_TYPE_BIND_PHONT, false
                    , null
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("bind_phone_callback"));

        }
    }

    /**
     * On success merges the returned JSON into the cached user, overwrites the birthday only when
     * the response has a non-empty one, and marks authentication successful. The listener argument
     * is null on both paths, which dispatchCallBack ignores anyway for this API type, so real-name
     * results always reach the global listener.
     */
    private void handleAuthResult(ChannelCallBackModel<JSONObject> callBackModel) {
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();
            if (jsonObject != null) {
                ApplicationCache.getInstance().getUserModel().createModelFromJsonObject(jsonObject);
            }
            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("birthday"))) {
                ApplicationCache.getInstance().getUserModel().setBirthday(jsonObject.optString("birthday"));
            }
            ApplicationCache.getInstance().setAuthSuccess(true);
            dispatchCallBack(ApiCallType.API_CALL_TYPE_AUTH_REALNAME,
                    true
                    , jsonObject != null ? jsonObject.toString() : ""
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , null);
        } else {
            dispatchCallBack(ApiCallType.API_CALL_TYPE_AUTH_REALNAME, false
                    , null
                    , callBackModel.getStatus()
                    , callBackModel.getMsg(), null);
        }
    }

    /**
     * Routes the role-submit result to the listener stored by submitExtraData, with the data JSON
     * as a string on success and null on failure.
     */
    final void handleSubmitRoleResult(ChannelCallBackModel<JSONObject> callBackModel) {
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();
            dispatchCallBack(ApiCallType.API_CALL_TYPE_SUBMIT_ROLEINFO, true
                    , jsonObject != null ? jsonObject.toString() : ""
                    , callBackModel.getStatus()
                    , callBackModel.getMsg(), ApplicationCache.getInstance().getCallBackListenerMap().get("submit_role_info_callback"));
        } else {
            dispatchCallBack(ApiCallType.API_CALL_TYPE_SUBMIT_ROLEINFO, false
                    , null
                    , callBackModel.getStatus()
                    , callBackModel.getMsg(), ApplicationCache.getInstance().getCallBackListenerMap().get("submit_role_info_callback"));
        }
    }

    /**
     * Routes the logout result to "logout_callback" and then hides the float view for the cached
     * activity regardless of the status.
     */
    final void handleLogoutResult(ChannelCallBackModel<JSONObject> callBackModel) {
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();
            dispatchCallBack(ApiCallType.API_CALL_TYPE_LOGOUT, true
                    , jsonObject != null ? jsonObject.toString() : ""
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("logout_callback"));
        } else {
            dispatchCallBack(ApiCallType.API_CALL_TYPE_LOGOUT, false
                    , null
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("logout_callback"));
        }
        dismissFloatView(ApplicationCache.getInstance().getmActivity());
    }

    /**
     * Routes the exit result to the listener stored by exit; isLogined was already cleared by the
     * dispatcher before this runs.
     */
    final void handleExitResult(ChannelCallBackModel<JSONObject> callBackModel) {

        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();
            dispatchCallBack(ApiCallType.API_CALL_TYPE_EXIT, true
                    , jsonObject != null ? jsonObject.toString() : ""
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("exit_callback"));
        } else {
            dispatchCallBack(ApiCallType.API_CALL_TYPE_EXIT, false
                    , null
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("exit_callback"));
        }

    }

    /**
     * Routes the init result to the listener init stored under "init_callback".
     */
    final void handleInitResult(ChannelCallBackModel<JSONObject> callBackModel) {
        if (callBackModel.getStatus() == 0) {
            JSONObject jsonObject = callBackModel.getDataObject();
            dispatchCallBack(ApiCallType.API_CALL_TYPE_INIT, true
                    , jsonObject != null ? jsonObject.toString() : ""
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("init_callback"));
        } else {
            dispatchCallBack(ApiCallType.API_CALL_TYPE_INIT, false
                    , null
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("init_callback"));
        }
    }

    /**
     * Kept separate so the dispatcher calls a package-visible entry while the login logic stays in
     * the private method below.
     */
    final void handleLoginEvent(ChannelCallBackModel<JSONObject> callBackModel) {
        handleLoginResult(callBackModel);
    }

    /**
     * Handles a login result from any login path. Success replaces the cached user with a fresh
     * model built from the event data, records the token as backup, and then either opens the
     * real-name page (when the init model requires login auth and the user has no card ID) or
     * reports success. In the real-name case no login callback is dispatched from here.
     */
    private void handleLoginResult(ChannelCallBackModel<JSONObject> callBackModel) {
        if (callBackModel.getStatus() == 0) {
            ApplicationCache.isLogined = true;
            UserModel userModel = new UserModel();
            userModel.createModelFromJsonObject(callBackModel.getDataObject());
            ApplicationCache.getInstance().setUserModel(userModel);
            ApplicationCache.getInstance().setBackupUserToken(userModel.getToken());
            // Example: with login auth required and an empty card ID, the auth type becomes
            // FORCE_REAL_NAME_AUTH_LOGIN and only the real-name page is shown at this point.
            if (ApplicationCache.getInstance().getInitModel() != null
                    && ApplicationCache.getInstance().getInitModel().isLoginAuth()
                    && TextUtils.isEmpty(userModel.getCardID())) {
                ApplicationCache.getInstance().setAuthType(Constants.FORCE_REAL_NAME_AUTH_LOGIN);
                realNameRegister(ApplicationCache.getInstance().getmActivity());
            } else {
                reportLoginSuccess();
            }
        } else {
            // On an invalid token the cached user is cleared and login is retried with the same
            // stored listener; the failure below is still dispatched for the first attempt, so
            // that listener can receive a failure before the retry's result.
            if (callBackModel.getStatus() == Constants.TOKEN_INVALID) {
                LogUtils.e("token失效：清除数据" + callBackModel.getMsg());
                ApplicationCache.getInstance().clearUserInfo();
                login(activity, ApplicationCache.getInstance().getCallBackListenerMap().get("login_callback"));
            }
            LogUtils.e("失败：" + callBackModel.getMsg());

            dispatchCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false
                    , ""
                    , callBackModel.getStatus()
                    , callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("login_callback"));
        }
    }

    /**
     * Reads the pay-list response and stores its store-pay flag on the cached game pay info. A pay
     * switch of 0 continues to server order creation, whose result arrives as
     * NOTICE_EVENT_CREATE_ORDER; any other value hands the payment to the MMSdk pay page. A parse
     * error or failed status ends in notifyPayFailed.
     */
    final void handlePayListResult(ChannelCallBackModel<JSONObject> callBackModel) {
        if (callBackModel.getStatus() == 0) {
            LogUtils.e("获取支付列表成功");
            try {
                PayListResModel model = new PayListResModel();
                model.createModelFromJsonObject(callBackModel.getDataObject());
                int paySwitch = model.getPaySwitch();
                String payFlag = model.getStorePay();

                PayInfo payInfo = ApplicationCache.getInstance().getGamePayInfo();
                payInfo.setPayFlag(payFlag);

                if (paySwitch == 0) {
                    PurchaseManager.getInstance().createOrder(payInfo);
                } else {
                    MMSdk.getInstance(activity).pay(activity, payInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                notifyPayFailed();
            }
        } else {
            LogUtils.e("获取支付列表失败:" + callBackModel.getMsg());
            notifyPayFailed();
        }
    }

    /**
     * Copies the created order's fields into the cached game pay info; each getX call throws if
     * its key is missing, which ends in notifyPayFailed. When the server asks for pay
     * authentication and the cached user has no card ID, the real-name page is opened with auth
     * type FORCE_REAL_NAME_AUTH_PAY and startPay is not called; otherwise the plugin payment
     * starts at once.
     */
    final void handleCreateOrderResult(ChannelCallBackModel<JSONObject> callBackModel) {
        if (callBackModel.getStatus() == 0) {
            LogUtils.e("创建订单成功");
            try {
                JSONObject resultJsonObj = callBackModel.getDataObject();
                long orderID = resultJsonObj.getLong("orderSn");
                String payFlag = resultJsonObj.getString("payFlag");
                String extraInfo = resultJsonObj.getString("extraInfo");
                String payParm = resultJsonObj.getString("payParm");
                boolean payAuth = resultJsonObj.getBoolean("payAuth");
                ApplicationCache.getInstance().setPayAuth(payAuth);
                // The numeric order number is stored as text, so an orderSn of 1001 becomes
                // "1001".
                ApplicationCache.getInstance().getGamePayInfo().setUnionOrderNo(orderID + "");
                ApplicationCache.getInstance().getGamePayInfo().setPayFlag(payFlag);
                ApplicationCache.getInstance().getGamePayInfo().setPayParm(payParm);
                ApplicationCache.getInstance().getGamePayInfo().setExtraInfo(extraInfo);
                if (ApplicationCache.getInstance().isPayAuth()) {
                    // A null cached user skips the card check and goes straight to startPay.
                    if (ApplicationCache.getInstance().getUserModel() != null && TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getCardID())) {
                        ApplicationCache.getInstance().setAuthType(Constants.FORCE_REAL_NAME_AUTH_PAY);
                        realNameRegister(ApplicationCache.getInstance().getmActivity());
                    } else {
                        startPay();
                    }
                } else {
                    startPay();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                notifyPayFailed();
            }
        } else {
            // On failure the server message is toasted and, if the response flags payAuth as true,
            // the real-name page is opened before the pay failure is reported.
            ToastUtil.showLong(activity, callBackModel.getMsg());
            JSONObject data = callBackModel.getDataObject();
            try {
                if (data.getBoolean("payAuth")) {
                    realNameRegister(activity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyPayFailed();
        }
    }

    /**
     * Fixed error code 1 with a generic message, sent to "pay_callback" by every failed step of
     * the pay flow.
     */
    private void notifyPayFailed() {
        dispatchCallBack(ApiCallType.API_CALL_TYPE_PAY, false, "", 1, "支付失败"
                , ApplicationCache.getInstance().getCallBackListenerMap().get("pay_callback"));
    }

    /**
     * Fetches the remote init model. On success it is cached, plugin setup is posted to the main
     * thread, and the hot-update check runs right away on the callback's thread, so the check can
     * start before the plugins are loaded. On failure the init listener receives error code -1 and
     * initialized is reset, so a later init call runs again.
     */
    private void requestInitModel() {
        InitManager.getInstance().requestInit(new ChannelCallBackListener<ChannelCallBackModel<Object>>() {
            @Override
            public void onCallBack(ChannelCallBackModel<Object> callBackModel) {
                if (callBackModel.getStatus() == 0) {
                    InitModel initModel = new InitModel();
                    initModel.createModelFromJsonObject((JSONObject) callBackModel.getDataObject());
                    ApplicationCache.getInstance().setInitModel(initModel);
                    LogUtils.e("热跟新URL：" + ApplicationCache.getInstance().getInitModel().getHotUrl() + "当前版本：" + SharePreferenceUtils.getString(activity, "Client_VERSION") + "最新版本：" + initModel.getLastVer());
                    LogUtils.e("检查zip资源包...");
                    initPluginsOnMainThread();
                    checkHotUpdate(initModel);
                } else {
                    LogUtils.e("======", "初始化失败" + callBackModel.getMsg());
                    LogUtils.e("callBackModel: " + callBackModel.toString());
                    dispatchCallBack(ApiCallType.API_CALL_TYPE_INIT, false, "", -1, callBackModel.getMsg()
                            , ApplicationCache.getInstance().getCallBackListenerMap().get("init_callback"));
                    ChannelManager.this.initialized = false;
                }
            }
        });
    }

    /**
     * Order matters: initPlugins must run before the lifecycle listener is fetched, onCreate is
     * replayed with a null bundle because the activity's real onCreate passed before any listener
     * existed, and initialized is set last so login keeps being rejected until every step is done.
     */
    final void initPluginsOnMainThread() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("当前线程：" + Thread.currentThread().getName());
                LogUtils.e("======", "初始化插件中.....");
                initPlugins(activity);
                lifeCycleListener = CallBackManager.getInstance().getLifeCycleLister();
                onCreate(activity, null);
                MMSdk.getInstance(activity).init(activity, null);
                initialized = true;
                LogUtils.e("======", "初始化成功");
            }
        });
    }

    private void markDestroyed() {
        destroyed = true;
    }

    /**
     * Runs from both the global and the per-call permission callbacks whether permission was
     * granted or denied; until it has run, every statistics call in this class is skipped.
     */
    final void initStatistics() {
        statistics = (IStatistics) PluginLoader.getInstance().getPlugin(Constants.PLUGIN_TYPE_STATIS);
    }

    /**
     * Takes effect at the next showFloatView call; a float that is already shown is not moved.
     */
    public void setFloatMode(int floatMode) {
        this.floatMode = floatMode;
    }

    /**
     * The scale is only used when the mode is LOCATION_LEFT or LOCATION_RIGHT.
     */
    public void setFloatModeAndScale(int floatMode, float floatScale) {
        this.floatMode = floatMode;
        this.floatScale = floatScale;
    }

    /**
     * Delivers a result on the main thread. For every type except real-name auth, a non-null
     * per-call listener receives it and the global listener does not; if the per-call listener is
     * null, the global one is used, and the result is dropped when both are null. Example: a login
     * result with no "login_callback" stored reaches callBackListener. Real-name results always go
     * to callBackListener and ignore the listener argument.
     */
    public void dispatchCallBack(final int apiType, final boolean bSuccess, final String data, final int errorCode, final String msg, final CallBackListener<String> listener) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // auth results always go to the global listener
                if (apiType != ApiCallType.API_CALL_TYPE_AUTH_REALNAME) {
                    if (listener != null) {
                        listener.onCallBack(apiType, bSuccess, data, errorCode, msg);
                        return;
                    } else if (callBackListener == null) {
                        return;
                    }
                } else {
                    if (callBackListener == null) {
                        return;
                    }
                }
                callBackListener.onCallBack(apiType, bSuccess, data, errorCode, msg);
            }
        });
    }

    /**
     * The listener is stored before the login check, so a call rejected for not being logged in
     * still replaces the stored "common_page_callback".
     */
    public void showCommonPage(Activity activity, String viewName, CallBackListener<String> callBackListener) {
        ApplicationCache.getInstance().getCallBackListenerMap().put("common_page_callback", callBackListener);
        if (!ApplicationCache.isLogined) {
            ToastUtil.showShort(activity, loginRequiredTip);
            return;
        }
        // The MMSdk instance is looked up with the stored game activity, while the page is shown
        // on the activity passed in.
        MMSdk.getInstance(this.activity).showCommonPage(activity, viewName);
    }

    /**
     * Forwards only when attachBaseContext has created a game Application proxy.
     */
    public void onApplicationCreate(Application application) {
        if (applicationListener != null) {
            applicationListener.onProxyCreate();
        }
    }

    /**
     * Reads the app meta-data, keeps it for init to copy into ApplicationCache, and creates the
     * game's Application proxy named by "UNION_Game_Application". Must run before
     * onApplicationCreate, onApplicationConfigurationChanged and onApplicationTerminate, since
     * those only forward to the proxy built here.
     */
    public void attachBaseContext(Application application, Context base) {
        metaData = MetaDataUtils.getMetaData(base);
        if (metaData.containsKey("UNION_Game_Application")) {
            String appName = metaData.getString("UNION_Game_Application");
            Log.e("union", "UNION_Game_Application:" + appName);
            applicationListener = createApplicationListener(application, appName);
            if (applicationListener != null) {
                LogUtils.d(TAG + "-add new game Application:" + appName);
                applicationListener.onProxyAttachBaseContext(base);

            }

        }
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        if (applicationListener != null) {
            applicationListener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Global listener used when a call has no per-call listener and for all real-name auth
     * results.
     */
    public void setCallBackListener(CallBackListener<String> listener) {
        this.callBackListener = listener;
    }

    /**
     * Builds the success payload from the cached stats pay info rather than the game pay info, and
     * reports the paid order number through PayStatsReporter when statistics is loaded. The game
     * is notified before the statistics report runs. A JSON error or a failed status sends a
     * failure with null data to "pay_callback".
     */
    public void handlePayResult(ChannelCallBackModel<JSONObject> callBackModel) {
        if (callBackModel.getStatus() == 0) {
            try {
                JSONObject resultJsonObj = new JSONObject();
                PayInfo payInfo = ApplicationCache.getInstance().getStatsPayInfo();
                resultJsonObj.put("billNo", payInfo.getBillNo());
                resultJsonObj.put("unionOrderNo", payInfo.getUnionOrderNo());
                String extraInfo = payInfo.getExtraInfo();
                resultJsonObj.put("extraInfo", extraInfo != null ? extraInfo : "");
                resultJsonObj.put("money", payInfo.getMoney());
                dispatchCallBack(ApiCallType.API_CALL_TYPE_PAY, true, resultJsonObj.toString(), callBackModel.getStatus(), callBackModel.getMsg()
                        , ApplicationCache.getInstance().getCallBackListenerMap().get("pay_callback"));

                if (statistics != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderSn", payInfo.getUnionOrderNo());

                    PayStatsReporter processor = new PayStatsReporter(params, statistics);
                    processor.report();

                }
            } catch (JSONException e) {
                e.printStackTrace();
                dispatchCallBack(ApiCallType.API_CALL_TYPE_PAY, false, null, callBackModel.getStatus(), callBackModel.getMsg()
                        , ApplicationCache.getInstance().getCallBackListenerMap().get("pay_callback"));
            }
        } else {
            dispatchCallBack(ApiCallType.API_CALL_TYPE_PAY, false, null, callBackModel.getStatus(), callBackModel.getMsg()
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("pay_callback"));
        }
    }

    /**
     * Stores the listener under "is_bind_phone_callback" and then asks AccountManager whether a
     * phone is bound for the given type.
     */
    public void checkBindPhone(String type, CallBackListener<String> listener) {
        ApplicationCache.getInstance().getCallBackListenerMap().put("is_bind_phone_callback", listener);
        AccountManager.getInstance().isBindPhone(type);
    }

    /**
     * The result comes back as NOTICE_EVENT_LOGIN and goes through handleLoginResult to this
     * listener.
     */
    public void loginWithAccount(String account, String accountPwd, CallBackListener<String> listener) {
        ApplicationCache.getInstance().getCallBackListenerMap().put("login_callback", listener);
        AccountManager.getInstance().userLogin(account, accountPwd);
    }

    public void setSandBoxEnv(boolean enable) {
        this.sandBoxEnv = enable;
    }

    /**
     * Loads "developer_config.properties" from the app assets and shares it through
     * ApplicationCache; getAppId, getSdkId and getEt return their defaults until this has run.
     */
    public ChannelConfig loadChannelConfig() {
        Map<String, String> map = AssetsUtil.getAssetPropConfig(context, "developer_config.properties");
        channelConfig = new ChannelConfig(context, map);
        ApplicationCache.getInstance().setmChannelConfig(channelConfig);
        return channelConfig;
    }

    /**
     * Shares "login_callback" with the other login paths, so the quick-register result is handled
     * like a normal login.
     */
    public void quickRegister(CallBackListener<String> callBackListener) {
        ApplicationCache.getInstance().getCallBackListenerMap().put("login_callback", callBackListener);
        AccountManager.getInstance().quickRegister();
    }

    /**
     * Binds the phone for the cached user id; the result arrives as NOTICE_EVENT_BIND_PHONE.
     */
    public void bindPhone(String phone, String code, CallBackListener<String> listener) {
        ApplicationCache.getInstance().getCallBackListenerMap().put("bind_phone_callback", listener);
        String userId = ApplicationCache.getInstance().getUserId();
        AccountManager.getInstance().bindPhone(userId, phone, code);
    }

    /**
     * Forwards only when attachBaseContext created the game's Application proxy.
     */
    public void onApplicationTerminate() {
        if (applicationListener != null) {
            applicationListener.onProxyTerminate();
        }
    }

    /**
     * Logs in with the cached user's token and user name, sending "" for both when no user is
     * cached.
     */
    public void tokenLogin(CallBackListener<String> callBackListener) {
        ApplicationCache.getInstance().getCallBackListenerMap().put("login_callback", callBackListener);
        String token = ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getToken();
        String account = ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserName();
        AccountManager.getInstance().tokenLogin(account, token);
    }

    /**
     * Returns 0 when the config is not loaded or has no "Union_APPID"; init stores the result in
     * ApplicationCache as text, e.g. "0".
     */
    public int getAppId() {
        if (channelConfig != null && channelConfig.contains("Union_APPID")) {
            return channelConfig.getInt("Union_APPID");
        }
        return 0;
    }

    /**
     * Hides the plugin float on the main thread after the base class has handled its part; nothing
     * is hidden while userPlugin is null.
     */
    @Override
    public void dismissFloatView(Activity activity) {
        super.dismissFloatView(activity);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (userPlugin != null) {
                    userPlugin.hideFloat();
                }
            }
        });
    }

    /**
     * Returns -1 when the config is not loaded or has no "Union_SDK_ID"; login, pay and
     * initPlugins compare this value with the SDK ID constants.
     */
    public int getSdkId() {
        if (channelConfig != null && channelConfig.contains("Union_SDK_ID")) {
            return channelConfig.getInt("Union_SDK_ID");
        }
        return -1;
    }

    /**
     * Without a user plugin nothing happens and the listener is not stored, so that listener is
     * never called.
     */
    @Override
    public void exit(Activity activity, CallBackListener<String> callBackListener) {
        if (userPlugin != null) {
            ApplicationCache.getInstance().getCallBackListenerMap().put("exit_callback", callBackListener);
            userPlugin.exit();
            dismissFloatView(activity);
        }
    }

    /**
     * Falls back to "1.0.0" when the configured version is empty.
     */
    public String getSdkVersion() {
        String version = channelConfig.getString("Union_SDK_VERSION");
        return TextUtils.isEmpty(version) ? "1.0.0" : version;
    }

    /**
     * Login-gated; opens the MMSdk real-name page with the fixed forced-auth arguments.
     */
    @Override
    public void forceRealNameAuth(Activity activity) {
        super.forceRealNameAuth(activity);
        if (!ApplicationCache.isLogined) {
            ToastUtil.showShort(activity, loginRequiredTip);
            return;
        }
        MMSdk.getInstance(activity).forceRealNameAuth(activity, "realName", "force_real_name_auth");
    }

    /**
     * Returns 0 when the config is not loaded or has no "ET" entry.
     */
    public int getEt() {
        if (channelConfig != null && channelConfig.contains("ET")) {
            return channelConfig.getInt("ET");
        }
        return 0;
    }

    /**
     * Delegates to the shared ChannelInfo singleton; init passes this ID to DeviceInfo.
     */
    @Override
    public String getChannelId() {
        return ChannelInfo.getInstance().getChannelId();
    }

    /**
     * Builds the login payload from the cached user (nickName is always ""), sends it to
     * "login_callback", shows the float view, and reports either a registration or a login to
     * statistics depending on isNewAccount. For quick-login accounts the user name and password
     * are also saved through AccountStore. A JSON error sends a failure with code 1 instead.
     */
    public void reportLoginSuccess() {
        try {
            UserModel userModel = ApplicationCache.getInstance().getUserModel();
            JSONObject loginInfo = new JSONObject();
            loginInfo.put("userId", userModel.getUserId());
            loginInfo.put("sign", userModel.getSign());
            loginInfo.put("headImgUrl", userModel.getHeadImgUrl());
            loginInfo.put("nickName", "");
            loginInfo.put("userAccount", userModel.getUserName());
            loginInfo.put("phoneNo", userModel.getPhoneNo());
            loginInfo.put("isAuth", userModel.isAuth());
            loginInfo.put("birthday", userModel.getBirthday());
            dispatchCallBack(ApiCallType.API_CALL_TYPE_LOGIN, true, loginInfo.toString(), 0, ""
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("login_callback"));
            showFloatView(ApplicationCache.getInstance().getmActivity());
            if (statistics != null) {
                if (userModel.isNewAccount()) {
                    statistics.userReg(loginInfo);
                } else {
                    statistics.userLogin(loginInfo);
                }
            }

            boolean isQuickLogin = userModel.isQuickLogin();
            if (isQuickLogin) {
                AccountStore.saveAccount(activity, isQuickLogin, userModel.getUserName(), userModel.getPassword());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dispatchCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false, "", 1, "数据出错"
                    , ApplicationCache.getInstance().getCallBackListenerMap().get("login_callback"));
        }
    }

    /**
     * Hands the cached game pay info to the pay plugin and then reports the pay start to
     * statistics. Failures here are only logged; no pay callback is sent from this method, and
     * nothing happens when payPlugin is null.
     */
    public void startPay() {
        try {
            if (payPlugin != null) {
                payPlugin.pay(ApplicationCache.getInstance().getGamePayInfo());
                if (statistics != null) {
                    try {
                        statistics.startPay(JsonWrapper.toJson(ApplicationCache.getInstance().getGamePayInfo()));
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A call after a successful init only reports success, synchronously, to the given listener or
     * else the global one. The first call caches activity data and IDs, starts the permission
     * check, registers the event listener, requests the init model and sets up crypto and the
     * shake detector. initialized only becomes true later, from the init model callback.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void init(Activity activity, HashMap<String, Object> params, CallBackListener<String> callBackListener) {
        if (initialized) {
            if (callBackListener != null) {
                callBackListener.onCallBack(ApiCallType.API_CALL_TYPE_INIT, true, "", 0, "初始化成功");
            } else if (this.callBackListener != null) {
                this.callBackListener.onCallBack(ApiCallType.API_CALL_TYPE_INIT, true, "", 0, "初始化成功");
            }
        } else {
            this.activity = activity;
            // Stored so that handleInitResult and a failed init request can find this listener.
            ApplicationCache.getInstance().getCallBackListenerMap().put("init_callback", callBackListener);
            ApplicationCache.getInstance().setMetaData(metaData);
            ApplicationCache.getInstance().setGameActivity(activity);
            ApplicationCache.getInstance().setAppID(getAppId() + "");
            ApplicationCache.getInstance().setWXAppId(MetaDataUtils.getMetaString(activity, "mmsdk_wxAppId"));
            ApplicationCache.getInstance().setQQAppid(String.valueOf(MetaDataUtils.getMetaValue(activity, "mmsdk_qqAppId")));
            // The stored zip version is copied into the cache so other modules can read it.
            String zipVersion = SharePreferenceUtils.readZipVersion(activity, "zipVersion");
            ApplicationCache.getInstance().setZipVersion(zipVersion);

            ApplicationCache.getInstance().setPortrait(ClickGuard.isPortrait(activity));
            ApplicationCache.getInstance().setSandBoxEnv(sandBoxEnv);
            PluginLoader loader = PluginLoader.getInstance();
            loader.init(activity);

            // The global permission listener and the per-call one below both load statistics, so
            // it is loaded whatever path the permission result takes.
            PermissionUtil.getmInstance().setGlobalPermissionListener(new PermissionUtil.OnPermissionListener() {
                @Override
                public void permissionGranted() {
                    initStatistics();
                }

                @Override
                public void permissionDenied() {
                    initStatistics();
                }
            });

            PermissionUtil.getmInstance().checkPermission(activity, permissions, new PermissionUtil.OnPermissionListener() {
                @Override
                public void permissionGranted() {
                    LogUtils.e("permissionGranted");
                    initStatistics();
                }

                @Override
                public void permissionDenied() {
                    LogUtils.e("permissionDenied");
                    initStatistics();
                }
            });
            // The channel ID comes from ChannelInfo, not from the channel config.
            DeviceInfo.getInstance().init(activity.getApplication(), getChannelId());

            ViewUtils.init();
            // Registered before requestInitModel so that events raised during initialization,
            // including the init success event from initPlugins, reach this class.
            CallBackManager.getInstance().setChannelCallBackListerner(channelCallBackListener);
            requestInitModel();

            LogUtils.e("当前线程1：" + Thread.currentThread());

            // The crypto helper is set up with the game activity before any later request can use
            // it.
            CryptoHelper.getInstance().init(this.activity);
            CryptoHelper.getInstance().setKey(JTTools.method03(""));

            // While logged in, a shake shows the float view again, which lets the player restore a
            // hidden float.
            shakeDetector = new ShakeDetector(activity);
            shakeDetector.setShakeListener(new ShakeListener() {
                @Override
                public void changed() {
                    if (ApplicationCache.isLogined) {
                        LogUtils.d("摇一摇");
                        showFloatView(ApplicationCache.getInstance().getmActivity());
                    }

                }
            });
        }
    }

    /**
     * Reports no channel as supported for every argument.
     */
    @Override
    public boolean isSupport(int channel) {
        return false;
    }

    /**
     * Returns "" when no init model is cached or it has no APK URL.
     */
    public String getApkUrl() {
        if (ApplicationCache.getInstance().getInitModel() == null || TextUtils.isEmpty(ApplicationCache.getInstance().getInitModel().getApkUrl()))
            return "";
        return ApplicationCache.getInstance().getInitModel().getApkUrl();
    }

    /**
     * Returns "0" when there is no cached user or the birthday is empty.
     */
    public String getBirthday() {
        if (ApplicationCache.getInstance().getUserModel() == null || TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getBirthday())) {
            return "0";
        }
        return ApplicationCache.getInstance().getUserModel().getBirthday();
    }

    /**
     * Before init completes the listener, or else the global one, gets a failure with code -1
     * directly rather than through dispatchCallBack. For UNION_SDK_ID and the two other listed SDK
     * IDs, the first launch quick-registers, a later launch with fast login enabled (value 1) and
     * a cached token logs in by token, and anything else goes to the plugin login. Other SDK IDs
     * always use the plugin login. With no user plugin the call returns without any callback.
     */
    @Override
    public void login(Activity activity, CallBackListener<String> listener) {
        if (!initialized) {
            if (listener != null) {
                listener.onCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false, "", -1, "初始化未完成");
            } else if (callBackListener != null) {
                callBackListener.onCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false, "", -1, "初始化未完成");
            }
            return;
        }
        // Stored even when the call later returns without logging in, so it replaces any earlier
        // login listener.
        ApplicationCache.getInstance().getCallBackListenerMap().put("login_callback", listener);
        if (Constants.UNION_SDK_ID == getSdkId()
                || Constants.FKSDK_TOUTIAO_ID == getSdkId()
                || Constants.FKSDK_GDT_ID == getSdkId()) {
            if (!SharePreferenceUtils.getBoolean(activity, "first_open")) {
                quickRegister(listener);
                // The flag is saved as soon as quick registration is requested, before its result,
                // so quick registration is not attempted again even if it fails.
                SharePreferenceUtils.save(activity, "first_open", true);
                return;
            }
            if ((ApplicationCache.getInstance().getInitModel() != null
                    && ApplicationCache.getInstance().getInitModel().getIsFastLogin() == 1
                    && ApplicationCache.getInstance().getUserModel() != null
                    && !TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getToken()))
                    || (ApplicationCache.getInstance().getUserModel() != null
                    && !TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getToken())
                    && ApplicationCache.getInstance().getInitModel() != null && ApplicationCache.getInstance().getInitModel().getIsFastLogin() == 1
            )) {
                tokenLogin(listener);
                return;
            } else if (userPlugin == null) {
                return;
            } else {
                userPlugin.login();
            }
            return;
        } else if (userPlugin == null) {
            return;
        }
        userPlugin.login();
    }

    /**
     * Without a user plugin nothing happens and the listener is not stored; otherwise the plugin
     * logs out and the float view is hidden right away.
     */
    @Override
    public void logout(Activity activity, CallBackListener<String> callBackListener) {
        if (userPlugin != null) {
            ApplicationCache.getInstance().getCallBackListenerMap().put("logout_callback", callBackListener);
            userPlugin.logout();
            dismissFloatView(activity);
        }

    }

    /**
     * Activity results are forwarded only once the lifecycle listener is present, which happens
     * after plugin setup.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (lifeCycleListener != null) {
            lifeCycleListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onBackPressed(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lifeCycleListener != null) {
            lifeCycleListener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Does not call the base version; it is also called by initPluginsOnMainThread to replay
     * creation for listeners that loaded late.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (lifeCycleListener != null) {
            lifeCycleListener.onCreate(activity, savedInstanceState);
        }
    }

    /**
     * Drops most plugin references, clears ApplicationCache and resets initialized, so the next
     * init call runs the full setup again.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onDestroy(activity);
        }
        secondaryUserPlugin = null;
        storePayPlugin = null;
        payPlugin = null;
        userPlugin = null;
        initialized = false;
        ApplicationCache.getInstance().clear();
        markDestroyed();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        if (lifeCycleListener != null) {
            lifeCycleListener.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onPause(activity);
        }
        // Pauses statistics and stops shake sensing; onResume reverses both.
        if (statistics != null) {
            statistics.onPause();
        }
        if (shakeDetector != null) {
            shakeDetector.unregister();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtil so the listeners registered in init fire and load
        // statistics.
        PermissionUtil.getmInstance().onPermissionResult(requestCode, permissions, grantResults);
        if (lifeCycleListener != null) {
            lifeCycleListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onResume(activity);
        }
        // Each resume first reports an app open and then a resume to statistics.
        if (statistics != null) {
            statistics.openApp(null);
        }
        if (statistics != null) {
            statistics.onResume();
        }
        if (shakeDetector != null) {
            shakeDetector.register();
        }
        LogUtils.e("======Channel", "onResume");
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        if (lifeCycleListener != null) {
            lifeCycleListener.onStop(activity);
        }
    }

    /**
     * Login-gated. The listener and pay info are stored only when a pay plugin exists.
     * UNION_SDK_ID pays straight through the plugin; other IDs first request the pay list for the
     * amount, and the flow continues in handlePayListResult and handleCreateOrderResult.
     */
    @Override
    public void pay(Activity activity, PayInfo payInfo, CallBackListener<String> listener) {
        if (!ApplicationCache.isLogined) {
            ToastUtil.showShort(activity, loginRequiredTip);
            return;
        }
        if (payPlugin != null) {
            ApplicationCache.getInstance().getCallBackListenerMap().put("pay_callback", listener);
            ApplicationCache.getInstance().setGamePayInfo(payInfo);
            if (Constants.UNION_SDK_ID == getSdkId()) {
                payPlugin.pay(payInfo);
            } else {
                PurchaseManager.getInstance().requestPayList(payInfo.getMoney());
            }
        }
    }

    /**
     * Login-gated; opens the MMSdk "realName" page, which the login and order flows also use to
     * force real-name authentication.
     */
    @Override
    public void realNameRegister(Activity activity) {
        super.realNameRegister(activity);
        if (!ApplicationCache.isLogined) {
            ToastUtil.showShort(activity, loginRequiredTip);
            return;
        }
        MMSdk.getInstance(activity).showCommonPage(activity, "realName");
    }

    /**
     * On the main thread, shows the plugin float using the scale only for the LEFT and RIGHT
     * positions; e.g. LOCATION_CENTER_LEFT uses showFloat(floatMode) and ignores floatScale.
     */
    @Override
    public void showFloatView(Activity activity) {
        super.showFloatView(activity);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (userPlugin == null) {
                    return;
                }
                if (floatMode == Constants.FloatLocation.LOCATION_LEFT || floatMode == Constants.FloatLocation.LOCATION_RIGHT) {
                    userPlugin.showFloat(floatScale, floatMode);
                } else {
                    userPlugin.showFloat(floatMode);
                }

            }
        });
    }

    /**
     * Login-gated and silent when no user plugin is loaded.
     */
    @Override
    public void showService(Activity activity) {
        super.showService(activity);
        if (!ApplicationCache.isLogined) {
            ToastUtil.showShort(activity, loginRequiredTip);
            return;
        }
        if (userPlugin == null) {
            return;
        }

        userPlugin.showService();
    }

    /**
     * Unlike showService, the base version is not called; login-gated and silent without a user
     * plugin.
     */
    @Override
    public void showUserCenter(Activity activity) {
        if (!ApplicationCache.isLogined) {
            ToastUtil.showShort(activity, loginRequiredTip);
            return;
        }
        if (userPlugin == null) {
            return;
        }
        userPlugin.showAccountCenter();
    }

    /**
     * The extra data is cached even when no user plugin exists, but the listener is stored and the
     * plugin and statistics are called only when one does. The data type and JSON form are also
     * reported to statistics as role information.
     */
    @Override
    public void submitExtraData(UserExtraData userExtraData, CallBackListener<String> listener) {
        if (userExtraData != null) {
            ApplicationCache.getInstance().setUserExtraData(userExtraData);
        }
        if (userPlugin != null) {
            ApplicationCache.getInstance().getCallBackListenerMap().put("submit_role_info_callback", listener);
            userPlugin.submitExtraData(userExtraData);
            if (statistics != null) {
                try {
                    statistics.reportRole(userExtraData.getDataType(), new JSONObject(userExtraData.toJsonString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the listener under "switch_account_callback" and starts the plugin's switch login;
     * nothing happens without a user plugin.
     */
    @Override
    public void switchAccount(Activity activity, CallBackListener<String> listener) {
        if (userPlugin != null) {
            ApplicationCache.getInstance().getCallBackListenerMap().put("switch_account_callback", listener);
            userPlugin.switchLogin();
        }
    }

}
