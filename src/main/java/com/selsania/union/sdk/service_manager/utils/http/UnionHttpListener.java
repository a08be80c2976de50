package com.selsania.union.sdk.service_manager.utils.http;

import org.json.JSONObject;

/**
 * Answer of a union API request. onSuccess gets the whole {result, msg, data} answer of every HTTP
 * 200 reply, also when result is not 0; onFail is for transport errors only.
 */
public interface UnionHttpListener {
    void onSuccess(int requestCode, JSONObject resultJsonObj, Object obj);

    void onFail(int errorCode, String failedMsg, Object obj);
}
