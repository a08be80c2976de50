/*
 * Runs SDK start-up in two stages on the HTTP callbacks. requestCof fetches a config from the
 * first URL of the list, then the next one after each failure. A parse error counts as a failure
 * too. Once one config parses, both prefix arrays are stored in Constants and sendInit asks the
 * union API for init. Only one outcome reaches the listener per requestInit: the init answer, or
 * -1 after the last config URL fails.
 */
package com.selsania.union.sdk.service_manager.init;

import android.text.TextUtils;

import com.selsania.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.http.HttpManager;
import com.selsania.union.sdk.project_util.http.listeners.HttpListener;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttp;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttpListener;
import com.selsania.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * SDK init: reads cof.json (the COF_URL setting when present, else each of
 * Constants.NORMAL_PREFIX_PATH in turn) into Constants.mmSdkPrefix / cSdkPrefix, then sends init
 * (1101). The listener gets status 0 with the answer's data object, or the server's result code
 * (-1 for transport errors) with a message; it is called on the HTTP worker thread.
 */
public class InitManager {
    private static volatile InitManager instance;

    private InitManager() {
    }

    public static InitManager getInstance() {
        if (instance == null) {
            synchronized (InitManager.class) {
                if (instance == null) {
                    instance = new InitManager();
                }
            }
        }
        return instance;
    }

    public void requestInit(ChannelCallBackListener<ChannelCallBackModel<Object>> listener) {
        // The channel config must already be in ApplicationCache; a null config makes this call
        // throw.
        String cofUrl = ApplicationCache.getInstance().getmChannelConfig().getString("COF_URL");
        // A non-empty COF_URL is the only URL tried; otherwise each Constants.NORMAL_PREFIX_PATH
        // entry is tried in order.
        String[] cofUrls = TextUtils.isEmpty(cofUrl) ? Constants.NORMAL_PREFIX_PATH : new String[]{cofUrl};
        requestCof(cofUrls, 0, listener);
    }

    private void requestCof(final String[] cofUrls, final int index, final ChannelCallBackListener<ChannelCallBackModel<Object>> listener) {
        // Each attempt is a new GET, and retrying means calling this method again from onFailure
        // with the next index.
        HttpManager.get(cofUrls[index], new HttpListener() {
            @Override
            public void onSuccess(int code, String response) {
                try {
                    JSONObject cof = new JSONObject(response);
                    // The two arrays are assigned one after the other, so if cSdkPrefix is
                    // missing, mmSdkPrefix is already replaced when the failure is reported.
                    Constants.mmSdkPrefix = toArray(cof.getJSONArray("mmSdkPrefix"));
                    Constants.cSdkPrefix = toArray(cof.getJSONArray("cSdkPrefix"));
                } catch (JSONException e) {
                    // A bad body goes through the same failure path as a network error, so the
                    // next URL is still tried.
                    onFailure(code, "cof.json: " + e.getMessage());
                    return;
                }
                sendInit(listener);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.e("InitManager", cofUrls[index] + " failed: " + message);
                // With three URLs, failures at index 0 and 1 move on to 1 and 2. A failure at 2
                // reports -1 with the last URL's message.
                if (index + 1 < cofUrls.length) {
                    requestCof(cofUrls, index + 1, listener);
                } else {
                    listener.onCallBack(new ChannelCallBackModel<Object>(Constants.ChannelEventType.NOTICE_EVENT_INIT, -1, null, message));
                }
            }
        });
    }

    private static String[] toArray(JSONArray array) throws JSONException {
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            // A missing element throws, and that fails the whole config, so the next URL is tried.
            values[i] = array.getString(i);
        }
        return values;
    }

    private void sendInit(final ChannelCallBackListener<ChannelCallBackModel<Object>> listener) {
        new UnionHttp(Constants.ApiType.API_TYPE_INIT, new HashMap<String, String>(), null, new UnionHttpListener() {
            @Override
            public void onSuccess(int requestCode, JSONObject resultJsonObj, Object obj) {
                int result = resultJsonObj.optInt("result", -1);
                JSONObject data = resultJsonObj.optJSONObject("data");
                // Success needs both result 0 and a data object. {"result":0} with no data is
                // reported as -1, a missing result reads as -1, and any other result code is
                // passed through.
                if (result == 0 && data != null) {
                    listener.onCallBack(new ChannelCallBackModel<Object>(Constants.ChannelEventType.NOTICE_EVENT_INIT, 0, data, resultJsonObj.optString("msg")));
                } else {
                    listener.onCallBack(new ChannelCallBackModel<Object>(Constants.ChannelEventType.NOTICE_EVENT_INIT, result == 0 ? -1 : result, null, resultJsonObj.optString("msg")));
                }
            }

            @Override
            public void onFail(int errorCode, String failedMsg, Object obj) {
                listener.onCallBack(new ChannelCallBackModel<Object>(Constants.ChannelEventType.NOTICE_EVENT_INIT, -1, null, failedMsg));
            }
        }).startRequest();
    }
}
