/*
 * Turns account actions into union API requests and their answers into SDK events on
 * CallBackManager. Most methods go through request, which uses answerAsEvent for a fixed event
 * number. isBindPhone and checkOrderState build their own listeners, because success there depends
 * on a field inside the answer. sendWebResult is the second way in: an H5 page reports an answer
 * it already received. It is mapped to the same events, or merged into the stored user.
 */
package com.selsania.union.sdk.service_manager.module_account;

import com.selsania.union.sdk.channelManager.ChannelManager;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.service_manager.ApiCallType;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.CallBackManager;
import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;
import com.selsania.union.sdk.service_manager.module_account.model.UserModel;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttp;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Account requests, and the results the H5 pages report. Each server answer becomes an event on
 * CallBackManager: status 0 with the answer's data, or the server's result code (3001 for an
 * expired token; -1 for a transport error) with its message.
 */
public class AccountManager {
    private static final String TAG = "AccountManager";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile AccountManager instance;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 1103 → event 1001.
     */
    public void userLogin(String account, String password) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("password", password);
        request(Constants.ApiType.API_TYPE_LOGIN, params, Constants.ChannelEventType.NOTICE_EVENT_LOGIN);
    }

    /**
     * 1104 → event 1001 (a new account, isNewAccount and isQuickLogin true).
     */
    public void quickRegister() {
        // Sends no params of its own.
        request(Constants.ApiType.API_TYPE_REGIEST_QUICK, new HashMap<String, String>(), Constants.ChannelEventType.NOTICE_EVENT_LOGIN);
    }

    /**
     * 1107 → event 1001; an unknown or expired token gives status 3001.
     */
    public void tokenLogin(String account, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("token", token);
        request(Constants.ApiType.API_TYPE_TOKEY, params, Constants.ChannelEventType.NOTICE_EVENT_LOGIN);
    }

    /**
     * 1108 → event 1005.
     */
    public void bindPhone(String userId, String phone, String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("phone", phone);
        params.put("code", code);
        request(Constants.ApiType.API_TYPE_BINDING_PHONE, params, Constants.ChannelEventType.NOTICE_EVENT_BIND_PHONE);
    }

    /**
     * 1301 → event 1009.
     */
    public void submitExtraData(UserExtraData userExtraData) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Flattens the role JSON into string params. A JSONException stops the copy, and the
        // request still goes out with whatever was copied, which is nothing if the text does not
        // parse.
        try {
            JSONObject role = new JSONObject(userExtraData.toJsonString());
            Iterator<String> keys = role.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, role.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(Constants.ApiType.API_TYPE_SUBMIT_PLAYER_INFO, params, Constants.ChannelEventType.NOTICE_EVENT_SUBMIT_ROLEINFO);
    }

    /**
     * 1110. No event exists for it: the answer goes straight to the "is_bind_phone_callback"
     * listener (type 6), successful only when the phone is bound.
     */
    public void isBindPhone(String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Empty when no user is cached, so the request is still sent.
        params.put("userId", ApplicationCache.getInstance().getUserId());
        new UnionHttp(Constants.ApiType.API_TYPE_CHECK_BIND, params, null, new UnionHttpListener() {
            @Override
            public void onSuccess(int requestCode, JSONObject resultJsonObj, Object obj) {
                int result = resultJsonObj.optInt("result", -1);
                JSONObject data = resultJsonObj.optJSONObject("data");
                // Bound only with result 0, a data object and isBind true.
                // {"result":0,"data":{"isBind":false}} gives false with code 0.
                boolean bound = result == 0 && data != null && data.optBoolean("isBind");
                // The listener is looked up when the answer arrives, not when the request starts,
                // so one registered in between still receives it.
                ChannelManager.getInstance().dispatchCallBack(ApiCallType.API_CALL_TYPE_BIND_PHONT, bound, data != null ? data.toString() : "",
                        result, resultJsonObj.optString("msg"),
                        ApplicationCache.getInstance().getCallBackListenerMap().get("is_bind_phone_callback"));
            }

            @Override
            public void onFail(int errorCode, String failedMsg, Object obj) {
                ChannelManager.getInstance().dispatchCallBack(ApiCallType.API_CALL_TYPE_BIND_PHONT, false, "", -1, failedMsg,
                        ApplicationCache.getInstance().getCallBackListenerMap().get("is_bind_phone_callback"));
            }
        }).startRequest();
    }

    /**
     * A result an H5 page reports after its own request: 1103 login → event 1001, 1108 bind →
     * 1005, 1116 real name → 1006, 1109 changed password → merged into the user (new token), no
     * event; 3004 → the order state is asked from the server, and event 1010 reports success only
     * for a paid order. A failed page request (non-zero status, no data) gives no event: the page
     * is still open and shows it.
     */
    public void sendWebResult(int apiType, int status, JSONObject json, String msg) {
        // Status 1 with null json is only logged. A non-zero status that carries json still
        // becomes an event with that status.
        if (status != 0 && json == null) {
            LogUtils.e(TAG, "page request " + apiType + " failed: " + msg);
            return;
        }
        switch (apiType) {
            case Constants.ApiType.API_TYPE_LOGIN:
                CallBackManager.getInstance().eventCallBack(Constants.ChannelEventType.NOTICE_EVENT_LOGIN, status, json, msg);
                break;
            case Constants.ApiType.API_TYPE_BINDING_PHONE:
                CallBackManager.getInstance().eventCallBack(Constants.ChannelEventType.NOTICE_EVENT_BIND_PHONE, status, json, msg);
                break;
            case Constants.ApiType.API_TYPE_SAVE_REAL_AUTH:
                CallBackManager.getInstance().eventCallBack(Constants.ChannelEventType.NOTICE_EVENT_RELNAME, status, json, msg);
                break;
            // Nothing changes without a current user. Otherwise the page's json is merged into the
            // user, the new token is saved to preferences through setUserModel, and the backup
            // token is updated too.
            case Constants.ApiType.API_TYPE_CHANGE_PASSWORD: {
                UserModel user = ApplicationCache.getInstance().getUserModel();
                if (user != null && json != null) {
                    user.createModelFromJsonObject(json);
                    ApplicationCache.getInstance().setUserModel(user);
                    ApplicationCache.getInstance().setBackupUserToken(user.getToken());
                }
                break;
            }
            // The page's own status and json are ignored here; the server is asked again.
            case Constants.ApiType.API_TYPE_QURRY_ORDER_STATE:
                checkOrderState();
                break;
            default:
                break;
        }
    }

    private void checkOrderState() {
        PayInfo payInfo = ApplicationCache.getInstance().getGamePayInfo();
        HashMap<String, String> params = new HashMap<String, String>();
        // With no pay info or no union order number, the request is sent with an empty orderSn.
        params.put("orderSn", payInfo == null || payInfo.getUnionOrderNo() == null ? "" : payInfo.getUnionOrderNo());
        new UnionHttp(Constants.ApiType.API_TYPE_QURRY_ORDER_STATE, params, null, new UnionHttpListener() {
            @Override
            public void onSuccess(int requestCode, JSONObject resultJsonObj, Object obj) {
                int result = resultJsonObj.optInt("result", -1);
                JSONObject data = resultJsonObj.optJSONObject("data");
                boolean paid = isPaid(resultJsonObj);
                // Three cases. Paid gives status 0 with the server's message. Result 0 but unpaid
                // gives -1 with a fixed not-paid message. Any other result code gives that code
                // with the server's message.
                String msg = result == 0 && !paid ? "订单未支付" : resultJsonObj.optString("msg");
                CallBackManager.getInstance().eventCallBack(Constants.ChannelEventType.NOTICE_EVENT_PAY_RESULT, paid ? 0 : (result != 0 ? result : -1),
                        data != null ? data : new JSONObject(), msg);
            }

            @Override
            public void onFail(int errorCode, String failedMsg, Object obj) {
                CallBackManager.getInstance().eventCallBack(Constants.ChannelEventType.NOTICE_EVENT_PAY_RESULT, -1, new JSONObject(), failedMsg);
            }
        }).startRequest();
    }

    /**
     * An order-state answer (3004) that reports the order paid: result 0 and orderStatus 2 or more.
     */
    public static boolean isPaid(JSONObject resultJsonObj) {
        JSONObject data = resultJsonObj.optJSONObject("data");
        // A missing orderStatus reads as 0, so it counts as unpaid; orderStatus 2 with result 0
        // counts as paid.
        return resultJsonObj.optInt("result", -1) == 0 && data != null && data.optInt("orderStatus") >= 2;
    }

    private void request(int apiType, HashMap<String, String> params, int event) {
        // A new listener per request maps every answer, successful or not, to exactly one event of
        // the given number.
        new UnionHttp(apiType, params, null, CallBackManager.getInstance().answerAsEvent(event)).startRequest();
    }
}
