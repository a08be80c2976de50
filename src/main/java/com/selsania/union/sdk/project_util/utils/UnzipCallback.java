/*
 * Reports an unzip outcome: success, or failure with a message.
 */
package com.selsania.union.sdk.project_util.utils;

public interface UnzipCallback {

    void onSuccess();

    void onFail(String msg);
}
