/*
 * Carries the reply to a web page's network request back into the page. A failure goes to
 * AccountManager.sendWebResult with code -1. A success is wrapped with the caller's extraParam and
 * apiType and handed to MMJSInteractive.CallJS under callbackName. Create-order replies with a
 * nonzero result also show the server message as a toast, and may open the real-name page, before
 * the page is called.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import com.selsania.union.sdk.project_mm.core.BackNavigator;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.json.JsonUtil;
import com.selsania.union.sdk.project_util.utils.toast.ToastUtil;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_account.AccountManager;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

class ApiResponseListener implements UnionHttpListener {
    final MMJSInteractive interactive;
    final int apiType;
    /**
     * Echoed back untouched so the page can match this reply to its request.
     */
    final String extraParam;
    final String callbackName;

    ApiResponseListener(MMJSInteractive interactive, int apiType, String extraParam, String callbackName) {
        this.interactive = interactive;
        this.apiType = apiType;
        this.extraParam = extraParam;
        this.callbackName = callbackName;
    }

    @Override
    public void onFail(int errorCode, String message, Object tag) {
        // Only the message reaches sendWebResult. errorCode and tag are dropped, and the page
        // callback is not called on this path.
        AccountManager.getInstance().sendWebResult(apiType, -1, null, message);
    }

    @Override
    public void onSuccess(int resultCode, JSONObject jsonObject, Object tag) {

        JSONObject callbackJson = new JSONObject();
        try {
            // A missing or non-integer result throws here and lands in the catch below, so the
            // page gets no callback at all.
            int result = jsonObject.getInt("result");
            if(apiType == Constants.ApiType.API_TYPE_CREATE_ORDER){
                if(result != 0){
                    ToastUtil.showLong(ApplicationCache.getInstance().getmActivity(), jsonObject.optString("msg"));

                    //判断是否已实名认证
                    if (jsonObject != null) {
                        // a refusal may carry no data
                        JSONObject data = new JSONObject(jsonObject.optString("data", "{}"));
                        // optString returns the nested object's text, or "{}" when data is absent,
                        // so payAuth is false in that case.
                        boolean payAuth = data.optBoolean("payAuth");
                        if (payAuth) {
                            BackNavigator.openPage("realName");
                        }
                    }
                }
            }

            // Nonzero results still reach the page, with the full raw reply under data so the page
            // can read the code itself.
            JsonUtil
                    .wrap(callbackJson)
                    .put("extraParam", extraParam)
                    .put("data", jsonObject)
                    .put("apiType",apiType);
            LogUtils.e("MM网络请求码：" + result + "json:" + jsonObject.toString());
            interactive.CallJS(callbackName, callbackJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
