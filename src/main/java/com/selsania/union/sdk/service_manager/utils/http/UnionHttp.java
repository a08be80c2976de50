/*
 * Turns cached app, channel, device and user state plus the caller's params into one request body,
 * posts it and hands the listener either the parsed reply or a failure code and message. Set-up
 * errors reach onFail before any network call, so a non-null listener is required in every case.
 */
package com.selsania.union.sdk.service_manager.utils.http;

import android.text.TextUtils;

import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.http.HttpManager;
import com.selsania.union.sdk.project_util.http.listeners.HttpListener;
import com.selsania.union.sdk.project_util.http.parameter.HttpCode;
import com.selsania.union.sdk.project_util.utils.DeviceInfo;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.channel.ChannelInfo;
import com.selsania.union.sdk.service_manager.module_account.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One union API request: POST to Constants.cSdkPrefix[0] + "api/" + apiType, through HttpManager
 * (body and answer pass DataCodec). The body holds every param plus apiType, appId, sdkVersion,
 * channelId, udid and, when a user is known, userId and token. The listener is called on the
 * HTTP worker thread, with the tag given here.
 */
public class UnionHttp {
    private final int apiType;
    private final HashMap<String, String> params;
    private final Object tag;
    private final UnionHttpListener listener;

    public UnionHttp(int apiType, HashMap<String, String> params, Object tag, UnionHttpListener listener) {
        this.apiType = apiType;
        this.params = params;
        this.tag = tag;
        this.listener = listener;
    }

    public void startRequest() {
        // Checked first because the URL needs the first prefix; this failure is reported
        // synchronously on the calling thread, not the HTTP worker.
        if (Constants.cSdkPrefix == null || Constants.cSdkPrefix.length == 0) {
            listener.onFail(HttpCode.CODE_FAILURE, "union api address unknown (init not done)", tag);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            ApplicationCache cache = ApplicationCache.getInstance();
            body.put("apiType", apiType);
            body.put("appId", cache.getmChannelConfig().getString("Union_APPID"));
            body.put("sdkVersion", cache.getSDKVersion());
            body.put("channelId", ChannelInfo.getInstance().getChannelId());
            body.put("udid", DeviceInfo.getInstance().getUdid());
            UserModel user = cache.getUserModel();
            // userId and token are added independently, each only when non-empty, so before login
            // neither key is sent.
            if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                body.put("userId", user.getUserId());
            }
            if (user != null && !TextUtils.isEmpty(user.getToken())) {
                body.put("token", user.getToken());
            }
            if (params != null) {
                // Params go in last, so one named like a common key, such as token, overwrites it;
                // a null value removes that key from the body.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // Any JSONException while building the body, for example from reading Union_APPID out
            // of the channel config, ends the request with CODE_FAILURE.
            listener.onFail(HttpCode.CODE_FAILURE, e.getMessage(), tag);
            return;
        }
        HttpManager.post(Constants.cSdkPrefix[0] + "api/" + apiType, body, new HttpListener() {
            @Override
            public void onSuccess(int code, String response) {
                JSONObject answer;
                try {
                    // A reply that is not a JSON object is logged with its raw text and becomes
                    // CODE_FAILURE; the HTTP code is dropped either way.
                    answer = new JSONObject(response);
                } catch (JSONException e) {
                    LogUtils.e("UnionHttp", apiType + " bad answer: " + response);
                    listener.onFail(HttpCode.CODE_FAILURE, e.getMessage(), tag);
                    return;
                }
                // The apiType becomes requestCode, letting one listener tell its requests apart.
                listener.onSuccess(apiType, answer, tag);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFail(code, message, tag);
            }
        });
    }
}
