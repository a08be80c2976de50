/*
 * Bridges H5 pages running in a WebView to native SDK code. JavaScript calls wakeUpNativeObject
 * with a JSON message whose numeric type selects a handler, and handlers that reply name a
 * JavaScript callback that CallJS runs on the WebView's UI thread. Handlers drive page navigation
 * through BackNavigator, read and write session state in the ApplicationCache singleton, and
 * forward account and payment results to AccountManager. Payment and real-name checks span several
 * messages: createOderFinish caches the pay URL and may set a forced-auth type, type 503 marks
 * auth as successful, and a later close-page or auth-failed message reads that type to resume or
 * fail the login or payment, then resets it to 0.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selsania.union.sdk.channelManager.ChannelManager;
import com.selsania.union.sdk.project_mm.MMSdk;
import com.selsania.union.sdk.project_mm.core.BackNavigator;
import com.selsania.union.sdk.project_mm.core.dialog.DialogBuilder;
import com.selsania.union.sdk.project_mm.web_ui.view.MMTitleBarView;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;
import com.selsania.union.sdk.project_util.base_interface.CallBackListener;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.ClickGuard;
import com.selsania.union.sdk.project_util.utils.DeviceInfo;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.json.JsonUtil;
import com.selsania.union.sdk.project_util.utils.json.JsonWrapper;
import com.selsania.union.sdk.project_util.utils.thread.ThreadUtil;
import com.selsania.union.sdk.project_util.utils.toast.ToastUtil;
import com.selsania.union.sdk.service_manager.ApiCallType;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_account.AccountManager;
import com.selsania.union.sdk.service_manager.module_account.model.UserModel;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttpManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one WebView; its state is the page's parameters and title bar, and all other
 * shared state lives in singletons.
 */
public class MMJSInteractive {
    /**
     * Target of every CallJS post and of upDataPage; it must be set before any reply is sent.
     */
    WebView mWebView;
    /**
     * JSON text handed to this page when it was opened; getCurrentPageParam parses it on each
     * request, so invalid JSON makes that request fail with no reply.
     */
    private final String mNextParam;
    /**
     * May be null, in which case set-title messages are ignored.
     */
    final MMTitleBarView mMmTitleBarView;

    public MMJSInteractive(WebView webView, String nextParam, MMTitleBarView titleBarView) {
        this.mWebView = webView;
        this.mNextParam = nextParam;
        this.mMmTitleBarView = titleBarView;
    }

    final void CallJS(String callback, JSONObject json) {
        LogUtils.i("callback", callback);
        mWebView.post(new JsCallbackRunnable(this, json, callback));
    }

    /**
     * Message type codes are grouped by hundreds: 1xx page navigation, 2xx native UI, 3xx data
     * exchange, 4xx downloads, copying and statistics, 5xx account and payment notices, 6xx
     * third-party logins. A type with no case in the switch does nothing.
     */
    private final int TYPE_ADD_NEW_PAGE = 100;           //添加新页面
    private final int TYPE_CLOSE_PAGE = 101;             //关闭页面
    private final int TYPE_DEL_PAGE_TO = 102;            //移除非激活状态的h5页面
    private final int TYPE_CLOSE_BOTTOM_PAGE = 103;      //关闭底部弹窗页面
    private final int TYPE_CLOSE_ALL_PAGE = 104;         //关闭页面
    private final int TYPE_DEL_WEB_PAGE = 105;           //关闭指定webView
    private final int TYPE_OPEN_ALERT_MSG = 200;         //弹出原生提示信息
    private final int TYPE_OPEN_ASK_DIALOG = 201;        //弹出提问信息对话框
    private final int TYPE_CALL_QQ_SERVICE = 202;        //调用QQ客服
    private final int TYPE_CALL_PHONE = 203;             //调用电话服务
    private final int TYPE_SET_NAV_TITLE = 204;          //设置标题栏
    private final int TYPE_GET_NET_DATA = 300;           //请求接口数据
    private final int TYPE_GET_USER_INFO = 301;          //获取用户信息
    private final int TYPE_GET_DEVICE_INFO = 302;        //获取设备信息
    private final int TYPE_GET_CURRENT_EXTRA_PARAM = 303;//获取当前页面扩展参数
    private final int TYPE_SAVE_H5_DATA = 304;           //保存本地数据
    private final int TYPE_GET_LOCAL_DATA = 305;         //获取本地数据
    private final int TYPE_CLEAR_USER_INFO = 306;        //清除用户信息
    private final int TYPE_GET_QQ_SERVICE_DATA = 307;   //获取QQ客服数据
    private final int TYPE_DOWN_ANDROID_APP = 400;       //下载安卓vip
    private final int TYPE_DOWN_IOS_APP = 401;           //下载苹果vip
    private final int TYPE_COPY_INFO = 402;              //复制信息
    private final int TYPE_ACTION_STATISTICS = 403;      //行为数据统计
    private final int TYPE_SEND_LOGIN_NOTICE = 500;      //发送登录成功通知
    private final int TYPE_SEND_LOGOUT_NOTICE = 501;     //发送登出通知
    private final int TYPE_SEND_BIND_NOTICE = 502;       //发送绑定手机通知
    private final int TYPE_SET_REAL_NAME_AUTH = 503;     //设置实名认证成功数据
    private final int TYPE_SEND_CHANGE_PWDNOTICE = 504;  //发送修改密码通知
    private final int TYPE_ORDER_CREATE_FINISHED = 505;  //发送创建订单完成通知
    private final int TYPE_MESSAGE_RECEIPT = 506;        //消息标记为已读
    private final int TYPE_SET_NATIVE_DATA = 507;        //设置APP基础数据
    private final int TYPE_SEND_PAY_NOTICE = 509;        //发送支付通知
    private final int TYPE_REAL_NAME_AUTH_FAILED = 510;  //实名认证失败
    private final int TYPE_WX_LOGIN = 600;               //微信登录
    private final int TYPE_QQ_LOGIN = 601;               //qq登录
    private final int TYPE_WEIBO_LOGIN = 602;            //微博登录

    /**
     * Sends one download's progress to JavaScript as a single-entry list, e.g.
     * {"downloadList":[{"url":u,"donwType":1,"gameid":7,"gameCurrent":512,"gameSize":2048}]}; the
     * key spellings are what the page reads, so they must stay as they are.
     */
    public void onDownload(String callback, int gameId, String url, int donwType, long gameCurrent, long gameSize) {
        JSONArray list = new JSONArray();
        JSONObject object = JsonUtil.createBuilder()
                .put("url", url)
                .put("donwType", donwType)
                .put("gameid", gameId)
                .put("gameCurrent", gameCurrent)
                .put("gameSize", gameSize)
                .build();
        list.put(object);
        JSONObject jsonBuilder = JsonUtil.createBuilder().put("downloadList", list).build();
        CallJS(callback, jsonBuilder);
    }

    /**
     * Posts WillShowRunnable to the WebView's UI thread so the page is told it is being shown
     * again.
     */
    public void upDataPage() {
        mWebView.post(new WillShowRunnable(this));
    }

    /**
     * Single entry point for JavaScript; the message must look like {"type":int,"param":...}. Any
     * exception, including missing keys or bad JSON, is caught and logged at the end, so a bad
     * message stops that message and leaves the page running.
     */
    @JavascriptInterface
    public void wakeUpNativeObject(String str) {
        LogUtils.d("wakeUpNativeObject", "wakeUpNativeObject:" + str);
        try {
            JSONObject nativeJson = new JSONObject(str);
            final int TYPE = nativeJson.getInt("type");
            // getString coerces a nested object to its JSON text, so param may arrive either as an
            // object or as a string that holds JSON; both are parsed again here.
            final String param = nativeJson.getString("param");
            JsonWrapper wrapper = JsonUtil.wrap(new JSONObject(param));
            LogUtils.e("h5页面调用android返回的数据：" + str);
            LogUtils.e("H5Test", "h5页面调用android返回的数据：" + str);

            switch (TYPE) {
                case TYPE_ADD_NEW_PAGE: {
                    openNewView(wrapper);
                    break;
                }

                case TYPE_CLOSE_PAGE: {
                    // Pops num pages from the navigation stack; zero or a negative num pops none.
                    int num = wrapper.getInt("num");
                    for (int i = 0; i < num; i++) {
                        BackNavigator.popPage();
                    }

                    String lastLoadUrl = ApplicationCache.getInstance().getLastLoadUrl();
                    // Only when the last loaded URL carries the real-name marker and auth has been
                    // flagged successful by type 503 does the close resume the flow recorded in
                    // the auth type.
                    if (lastLoadUrl.contains("realId=ture") && ApplicationCache.getInstance().isAuthSuccess()) {
                        //认证成功后H5调用关闭页面
                        if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_LOGIN) {
                            //登录
                            ChannelManager.getInstance().reportLoginSuccess();
                        } else if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_PAY) {
                            String payUrl = "";
                            //支付
                            if (ChannelManager.getInstance().getSdkId() != Constants.UNION_SDK_ID) {
                                BackNavigator.popPage();
                                payUrl = ApplicationCache.getInstance().getPayUrl();
                            } else {
                                payUrl = ApplicationCache.getInstance().getPayUrl();
                            }
                            BackNavigator.openPayPage(payUrl, WebPage.TYPE_200);
                        }

                        // This pop runs after any pay page has been opened, and the auth type is
                        // reset to 0 so a later close does not resume the flow again.
                        BackNavigator.popPage();
                        ApplicationCache.getInstance().setAuthType(0);
                    }

                    break;
                }

                case TYPE_CLOSE_ALL_PAGE: {
                    BackNavigator.closeAllPages();
                    break;
                }

                case TYPE_DEL_PAGE_TO: {
                    break;
                }

                // Reports failure to whichever flow forced the auth, using the listener stored
                // under "login_callback" or "pay_callback", then clears the auth type and closes
                // the top page. With auth type 0 no callback is sent, but the page still closes.
                case TYPE_REAL_NAME_AUTH_FAILED: {
                    if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_LOGIN) {
                        CallBackListener<String> callBackListener = ApplicationCache.getInstance().getCallBackListenerMap().get("login_callback");
                        ChannelManager.getInstance().dispatchCallBack(ApiCallType.API_CALL_TYPE_LOGIN, false, "", 1, "登录失败", callBackListener);
                    } else if (ApplicationCache.getInstance().getAuthType() == Constants.FORCE_REAL_NAME_AUTH_PAY) {
                        CallBackListener<String> callBackListener = ApplicationCache.getInstance().getCallBackListenerMap().get("pay_callback");
                        ChannelManager.getInstance().dispatchCallBack(ApiCallType.API_CALL_TYPE_PAY, false, "", 1, "支付失败", callBackListener);
                    }
                    ApplicationCache.getInstance().setAuthType(0);
                    BackNavigator.closeTopPage();

                    break;
                }

                case TYPE_CLOSE_BOTTOM_PAGE: {
                    BackNavigator.closeTopPage();
                    break;
                }

                case TYPE_DEL_WEB_PAGE: {
                    // Removes the web page at the given stack position.
                    int deleteIndex = wrapper.getInt("index");
                    BackNavigator.removeWebPage(deleteIndex);
                    break;
                }

                case TYPE_OPEN_ALERT_MSG: {
                    String title = wrapper.getString("mstTitle");
                    String content = wrapper.getString("msgContent");
                    // When only one of title and content is present, that one is toasted; when
                    // neither is present nothing is shown; when both are present only the title is
                    // shown.
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                        if (!TextUtils.isEmpty(title)) {
                            ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), title);
                        } else if (!TextUtils.isEmpty(content)) {
                            ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), content);
                        }
                        break;
                    }

                    ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), title);
                    break;
                }

                case TYPE_OPEN_ASK_DIALOG: {
                    // msgContent is used as the dialog title, and mstTitle is used only when
                    // msgContent is empty.
                    String title = wrapper.getString("msgContent");
                    final String callback = wrapper.getString("callback");
                    JSONArray buttonTitlesArray = wrapper.getJSONArray("buttonTitles");
                    if (TextUtils.isEmpty(title)) {
                        title = wrapper.getString("mstTitle");
                    }

                    DialogBuilder dialogBuilder = DialogBuilder.create(ApplicationCache.getInstance().getmActivity()).setTitle(title);
                    // Each button's listener gets the callback and the button's zero-based index,
                    // e.g. for ["Cancel","OK"] tapping OK reports 1. The (String) cast throws on a
                    // non-string entry, which the outer catch swallows, so the dialog is never
                    // shown.
                    for (int i = 0; i < buttonTitlesArray.length(); i++) {
                        dialogBuilder.addButton((String) buttonTitlesArray.get(i), new MenuItemClickListener(this, callback, i));
                    }

                    dialogBuilder.show();
                    break;
                }

                case TYPE_CALL_QQ_SERVICE: {
                    // When QqPayHelper.isQqInstalled is true, customUrl opens in a web page titled
                    // "客服" with WebPage.TYPE_500 at the current page count; otherwise only a toast
                    // is shown.
                    if (QqPayHelper.isQqInstalled(ApplicationCache.getInstance().getmActivity())) {
                        String url = wrapper.getString("customUrl");
                        BackNavigator.openWebPageWithOptions(url, "客服", "", WebPage.TYPE_500, WebPage.sInstanceCount, -1, -1, null, true);
                    } else {
                        ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), "您未安装QQ，请安装后再试！");
                    }

                    break;
                }

                case TYPE_CALL_PHONE: {
                    String mobile = wrapper.getString("phone");
                    ClickGuard.callPhone(ApplicationCache.getInstance().getmActivity(), mobile);
                    break;
                }

                case TYPE_SET_NAV_TITLE: {
                    if (mMmTitleBarView != null) {
                        // The title bar is a view, so the update is moved from the JavaScript
                        // bridge thread to the main thread.
                        ThreadUtil.executeOnMain(new SetTitleTask(this, wrapper));
                    }

                    break;
                }

                case TYPE_GET_NET_DATA: {
                    sendHttpResponse(wrapper);
                    break;
                }

                case TYPE_GET_USER_INFO: {
                    getUserInfo(wrapper);
                    break;
                }

                case TYPE_GET_DEVICE_INFO: {
                    getDeviceInfo(wrapper);
                    break;
                }

                case TYPE_ACTION_STATISTICS: {
                    break;
                }

                case TYPE_SEND_LOGIN_NOTICE: {
                    // The login payload sits two "data" levels deep inside param, as
                    // param.data.data; a missing level throws and the whole notice is dropped.
                    JSONObject object = wrapper.getJSONObject("param").getJSONObject("data").getJSONObject("data");
                    AccountManager.getInstance().sendWebResult(Constants.ApiType.API_TYPE_LOGIN, 0, object, "");
                    String lastLoadUrl = ApplicationCache.getInstance().getLastLoadUrl();
                    // When the login came from the real-name page, the method returns and leaves
                    // the pages open; otherwise every page is closed after the login result is
                    // sent.
                    if (lastLoadUrl.contains("realId=ture")) {
                        return;
                    }
                    BackNavigator.closeAllPages();
                    break;
                }

                case TYPE_SEND_LOGOUT_NOTICE: {
                    // Logs out with the SDK singleton's own activity, then closes every page.
                    MMSdk sdk = MMSdk.getInstance(null);
                    sdk.logout(sdk.getmActivity());
                    BackNavigator.closeAllPages();
                    break;
                }

                case TYPE_SEND_BIND_NOTICE: {
                    bindSuccessPhone(wrapper);
                    return;
                }

                case TYPE_SET_REAL_NAME_AUTH: {
                    // Writes the verified name and ID number into the cached user model and sets
                    // authSuccess, which the close-page handler checks before resuming a forced
                    // login or payment. It needs a logged-in user model.
                    JSONObject object = wrapper.getJSONObject("param");
                    String certName = object.getString("realName");
                    String certNum = object.getString("cardID");
                    UserModel mUserModule = ApplicationCache.getInstance().getUserModel();
                    mUserModule.setAuth(true);
                    mUserModule.setRealName(certName);
                    mUserModule.setCardID(certNum);
                    ApplicationCache.getInstance().setAuthSuccess(true);
                    AccountManager.getInstance().sendWebResult(Constants.ApiType.API_TYPE_SAVE_REAL_AUTH, 0, object, "");

                    break;
                }

                case TYPE_SEND_CHANGE_PWDNOTICE: {
                    JSONObject object = wrapper.getJSONObject("param").getJSONObject("data").getJSONObject("data");
                    AccountManager.getInstance().sendWebResult(Constants.ApiType.API_TYPE_CHANGE_PASSWORD, 0, object, "");
                    break;
                }

                case TYPE_ORDER_CREATE_FINISHED: {
                    createOderFinish(wrapper);
                    return;
                }

                case TYPE_SET_NATIVE_DATA:
                case TYPE_MESSAGE_RECEIPT: {
                    break;
                }

                case TYPE_GET_LOCAL_DATA: {
                    //取手机上保存的数据
                    if (sp == null) {
                        sp = ApplicationCache.getInstance().getmActivity().getSharedPreferences("MMSdk", Context.MODE_PRIVATE);
                    }

                    final String dataKey = wrapper.getString("dataKey");
                    final String callback = wrapper.getString("callback");
                    // A key never saved reads as an empty string; the reply is a one-entry object
                    // keyed by dataKey, e.g. {"coins":"120"}.
                    String value = sp.getString(dataKey, "");
                    JSONObject json = new JSONObject();
                    json.put(dataKey, value);
                    CallJS(callback, json);
                    break;
                }

                case TYPE_SAVE_H5_DATA: {
                    //保存信息到手机上
                    final String dataKey = wrapper.getString("dataKey");
                    final String dataValue = wrapper.getString("dataString");
                    final String callback = wrapper.getString("callback");
                    if (sp == null) {
                        sp = ApplicationCache.getInstance().getmActivity().getSharedPreferences("MMSdk", Context.MODE_PRIVATE);
                    }

                    SharedPreferences.Editor edit = sp.edit();//获取编辑器
                    edit.putString(dataKey, dataValue);
                    // commit writes synchronously, so the stored value is on disk before the
                    // page's callback runs.
                    edit.commit();//提交修改
                    JSONObject json = new JSONObject();
                    json.put(dataKey, dataValue);
                    CallJS(callback, json);
                    break;
                }

                case TYPE_GET_CURRENT_EXTRA_PARAM: {
                    getCurrentPageParam(wrapper);
                    break;
                }

                case TYPE_CLEAR_USER_INFO: {
                    String userAccount = wrapper.getString("userAccount");
                    final String callback = wrapper.getString("callback");
                    // The cached user's name is read, or an empty string when no user is cached;
                    // the reply only echoes the account sent by the page.
                    String oldUsername = ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserName();
                    if (!TextUtils.isEmpty(userAccount)) {
                        userAccount.equals(oldUsername);
                    }

                    JSONObject json = new JSONObject();
                    json.put("userAccount", userAccount);
                    CallJS(callback, json);
                    break;
                }

                case TYPE_GET_QQ_SERVICE_DATA: {
                    // Before the SDK has finished initialising there is no init model to read, so
                    // the player is told to restart and no callback is sent.
                    if (!ApplicationCache.isInited) {
                        ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), "请重启游戏");
                        break;
                    }

                    getQQServiceData(wrapper);
                    break;
                }

                case TYPE_COPY_INFO: {
                    String content = wrapper.getString("content");
                    String tip = wrapper.getString("alertMsg");
                    // Nothing is copied and no toast is shown when content is empty.
                    if (!TextUtils.isEmpty(content)) {
                        ClipboardManager cm = (ClipboardManager) ApplicationCache.getInstance().getmActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("text", content));
                        ToastUtil.showShort(ApplicationCache.getInstance().getmActivity(), tip);
                    }

                    break;
                }

                case TYPE_DOWN_ANDROID_APP:
                case TYPE_DOWN_IOS_APP: {
                    break;
                }

                case TYPE_SEND_PAY_NOTICE: {
                    JSONObject object = wrapper.getJSONObject("param");
                    int state = -1;
                    if (object != null) {
                        // An orderStatus of 2 or more is reported as state 0 and anything lower as
                        // -1, e.g. 3 gives 0 and 1 gives -1; when the wrapper yields no param,
                        // state stays -1 and null is passed on. All pages close afterwards either
                        // way.
                        state = object.getInt("orderStatus") >= 2 ? 0 : -1;
                    }
                    AccountManager.getInstance().sendWebResult(Constants.ApiType.API_TYPE_QURRY_ORDER_STATE, state, object, "");
                    BackNavigator.closeAllPages();
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
    }

    /**
     * Lazily created by the local-data handlers and reused for the life of this bridge.
     */
    private SharedPreferences sp;

    private void bindSuccessPhone(JsonWrapper wrapper) {
        // Forwards the bind-phone result to AccountManager with status 0, passing param as it
        // stands.
        JSONObject object = wrapper.getJSONObject("param");
        AccountManager.getInstance().sendWebResult(Constants.ApiType.API_TYPE_BINDING_PHONE, 0, object, "");
    }

    private void createOderFinish(JsonWrapper wrapper) {
        try {
            // payParm is itself a JSON string nested inside payParam, and only payUrl is read from
            // it; the order number, flag, extra info and raw payParm are cached in the game pay
            // info.
            JsonWrapper payWrapper = wrapper.getJsonWrapper("payParam");
            LogUtils.e("MMJSInteractive505" + payWrapper.toJSONObject().toString());
            String payParm = payWrapper.getString("payParm");
            JSONObject scheme = new JSONObject(payParm);
            JsonWrapper parmWrapper = JsonUtil.wrap(scheme);
            String payUrl = parmWrapper.getString("payUrl");
            String payFlag = payWrapper.getString("payFlag");
            String extraInfo = payWrapper.getString("extraInfo");
            String orderSn = payWrapper.getString("orderSn");
            boolean payAuth = payWrapper.getBoolean("payAuth");
            ApplicationCache.getInstance().setPayAuth(payAuth);
            ApplicationCache.getInstance().setPayUrl(payUrl);
            ApplicationCache.getInstance().getGamePayInfo().setUnionOrderNo(orderSn + "");
            ApplicationCache.getInstance().getGamePayInfo().setPayFlag(payFlag);
            ApplicationCache.getInstance().getGamePayInfo().setPayParm(payParm);
            ApplicationCache.getInstance().getGamePayInfo().setExtraInfo(extraInfo);
            // When payment requires real-name auth and the logged-in user has no ID number, the
            // auth type is set to the pay-forced value and registration starts instead of payment.
            // The close-page handler later opens the cached pay URL once auth succeeds.
            if (ApplicationCache.getInstance().isPayAuth() && ApplicationCache.getInstance().getUserModel() != null) {
                if (TextUtils.isEmpty(ApplicationCache.getInstance().getUserModel().getCardID())) {
                    ApplicationCache.getInstance().setAuthType(Constants.FORCE_REAL_NAME_AUTH_PAY);
                    ChannelManager.getInstance().realNameRegister(ApplicationCache.getInstance().getmActivity());
                    return;
                }
            }

            // Reached when no auth is needed or the user already has an ID number, or when no user
            // model is cached.
            BackNavigator.openPayPage(payUrl, WebPage.TYPE_200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取要调用页面的参数
     */
    private void getCurrentPageParam(JsonWrapper wrapper) {
        try {
            JSONObject param = new JSONObject();
            // Starts from the parameters this page was opened with, or from an empty object when
            // there are none.
            if (!TextUtils.isEmpty(mNextParam)) {
                param = new JSONObject(mNextParam);
            }

            UserModel userModel = ApplicationCache.getInstance().getUserModel();
            if (userModel != null) {
                // The uid is added only for a cached user with a non-empty user id; otherwise
                // paramDic holds only the opening parameters.
                if (!TextUtils.isEmpty(userModel.getUserId())) {
                    param.put("uid", ApplicationCache.getInstance().getUserModel() == null ? "" : ApplicationCache.getInstance().getUserModel().getUserId());
                }
            }

            // The reply echoes the caller's own param under "param" and the merged page parameters
            // under "paramDic".
            JSONObject backParam = JsonUtil.createBuilder()
                    .put("param", wrapper.getValue("param"))
                    .put("paramDic", param)
                    .build();
            String callback = wrapper.getString("callback");
            LogUtils.e("303传给H5的用户信息json：" + backParam.toString());
            CallJS(callback, backParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDeviceInfo(JsonWrapper wrapper) {
        try {
            JSONObject deviceInfo = new JSONObject();
            DeviceInfo info = DeviceInfo.getInstance();

            deviceInfo.put("appId", ApplicationCache.getInstance().getAppID());
            deviceInfo.put("udid", info.getUdid());
            deviceInfo.put("imei", info.getImei());
            deviceInfo.put("imsi", info.getImsi());
            deviceInfo.put("mac", info.getMac());
            deviceInfo.put("sdkVersion", ApplicationCache.getInstance().getSDKVersion());
            deviceInfo.put("osInfo", info.getOsInfo());
            // Model and brand are joined with "&" into one string, e.g. model X1 and brand Acme
            // give "X1&Acme".
            deviceInfo.put("deviceInfo", info.getModel() + "&" + info.getBrand());
            deviceInfo.put("requestId", info.getRequestId());
            deviceInfo.put("source", info.getSource());
            String callback = wrapper.getString("callback");
            CallJS(callback, deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getQQServiceData(JsonWrapper wrapper) {
        final String callback = wrapper.getString("callback");
        // Reads the support contact fields from the init model, which exists only after
        // initialisation; the caller checks isInited first.
        JSONObject serviceObject = JsonUtil.createBuilder()
                .put("kfQQ", ApplicationCache.getInstance().getInitModel().getKfQQ())
                .put("kfUrl", ApplicationCache.getInstance().getInitModel().getKfUrl()).build();
        CallJS(callback, serviceObject);
    }

    private void getUserInfo(JsonWrapper wrapper) {
        UserModel userModule = ApplicationCache.getInstance().getUserModel();
        final String callback = wrapper.getString("callback");
        // With no cached user, the reply carries only the backup token and an empty uname.
        if (userModule == null) {
            JSONObject object = JsonUtil.createBuilder()
                    .put("token", ApplicationCache.getInstance().getBackupUserToken())
                    .put("uname", "")
                    .build();
            LogUtils.e("H5Test", "301传给H5的用户信息");
            CallJS(callback, object);
        } else {
            String certName = "";
            String certNum = "";
            certName = userModule.getRealName();
            certNum = userModule.getCardID();
            // The name and ID number are cleared together when either is null, empty or the
            // literal text "null", e.g. name "abc" with card ID "null" sends both as "".
            if (certName == null || certNum == null
                    || "null".equals(certName) || "null".equals(certNum)
                    || TextUtils.isEmpty(certName) || TextUtils.isEmpty(certNum)) {
                certName = "";
                certNum = "";
            }

            // isLogin is "1" only when ApplicationCache.isLogined is set, even though a user model
            // exists.
            String loginState = "0";
            if (ApplicationCache.isLogined) {
                loginState = "1";
            }
            JSONObject infoJson = JsonUtil.createBuilder()
                    .put("uid", userModule.getUserId())
                    .put("uname", ApplicationCache.getInstance().getUserModel().getUserName())
                    .put("score", "")
                    .put("isBindPhone", "0")
                    .put("expire", "")
                    .put("isMember", "")
                    .put("realName", certName)
                    .put("cardID", certNum)
                    .put("token", ApplicationCache.getInstance().getUserModel().getToken())
                    .put("levelName", "")
                    .put("level", "")
                    .put("isLogin", loginState)
                    .put("phoneNo", ApplicationCache.getInstance().getUserModel().getPhoneNo())
                    .build();
            LogUtils.e("H5Test", "301传给H5的用户信息--");
            CallJS(callback, infoJson);
        }
    }

    private void openNewView(JsonWrapper wrapper) {
        try {
            String tagUrl = wrapper.getString("url");
            int webWidth = wrapper.getInt("webWidth");
            int webHeight = wrapper.getInt("webHeight");
            String exWeb = wrapper.getString("bexternalWeb"); //是否是外部网页
            String nextParam = wrapper.getString("nextParam");
            String webStyle = wrapper.getString("titleBarStyle");
            // nextParam must be valid JSON; otherwise the JSONException is caught and no page
            // opens.
            JSONObject nextObject = new JSONObject(nextParam);
            // For the edit-password page, a boolean-like isBindPhone of "true" or "false" becomes
            // "1" or "0"; other values pass through, and a missing key throws and aborts the open.
            if (tagUrl.contains("editpwd")) {
                String bindPhone = nextObject.getString("isBindPhone");
                if (bindPhone.equals("true")) {
                    nextObject.remove("isBindPhone");
                    nextObject.put("isBindPhone", "1");
                } else if (bindPhone.equals("false")) {
                    nextObject.remove("isBindPhone");
                    nextObject.put("isBindPhone", "0");
                }
            }

            // An empty title-bar style counts as "0", which routes relative URLs to the bottom
            // page.
            if (TextUtils.isEmpty(webStyle)) {
                webStyle = "0";
            }

            //表示宽度全屏
            if (webWidth < 0) {
                if (ApplicationCache.getInstance().isPortrait()) {
                    webWidth = DeviceInfo.getInstance().getScreenShortSide();
                    LogUtils.d("webWidth1: " + webWidth);
                } else {
                    webWidth = DeviceInfo.getInstance().getScreenLongSide();
                    LogUtils.d("webWidth2: " + webWidth);
                }
            }
            //表示高度全屏
            if (webHeight < 0) {
                if (ApplicationCache.getInstance().isPortrait()) {
                    webHeight = DeviceInfo.getInstance().getScreenLongSide();
                    LogUtils.d("wwebHeight1: " + webHeight);
                } else {
                    webHeight = DeviceInfo.getInstance().getScreenShortSide();
                    LogUtils.d("webHeight2: " + webHeight);
                }
            }

            // A URL containing "://" opens as a full web page without nextParam; relative paths
            // open as a bottom page for style "0" or as a parameterised page for any other style.
            // Height is passed before width.
            if (tagUrl.contains("://")) {
                BackNavigator.openWebPage(tagUrl, "", 0, webHeight, webWidth);
            } else {
                if ("0".equals(webStyle)) {
                    BackNavigator.openBottomWebPage(tagUrl, "", webHeight, webWidth, nextObject.toString());
                } else {
                    BackNavigator.openWebPageWithParams(tagUrl, "", webHeight, webWidth, nextObject.toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 给接口返回数据
     */
    private void sendHttpResponse(JsonWrapper wrapper) {
        try {
            int apiType = wrapper.getInt("apiType");
            // bShowLoading is read, so a message without it throws and is dropped.
            int bShowLoading = wrapper.getInt("bShowLoading");
            JSONObject paramObject = wrapper.getJSONObject("param");
            String extraParam = wrapper.getString("extraParam");
            String callback = wrapper.getString("callback");
            HashMap<String, String> params = new HashMap<>();
            // Each param value is turned into a string by getString, e.g. {"page":2,"tag":"a"}
            // posts page="2" and tag="a"; nested objects are sent as JSON text.
            Iterator<String> iterator = paramObject.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                params.put(next, paramObject.getString(next));
            }

            // The response listener is given the api type, extra param and callback name with
            // which the page's reply is built.
            UnionHttpManager.getInstance().post(apiType, params, null, new ApiResponseListener(this, apiType, extraParam, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
