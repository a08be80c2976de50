/*
 * Request result callbacks; code is an HttpCode value, not the HTTP status.
 */
package com.selsania.union.sdk.project_util.http.listeners;

public interface HttpListener {
    void onSuccess(int code, String response);
    void onFailure(int code, String message);
}
