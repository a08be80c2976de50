/*
 * Download lifecycle callbacks matching JsGameDownloadListener's, but with no DownloadBean
 * argument.
 */
package com.selsania.union.sdk.project_util.download.listener;

public interface onDownloadListener {

    void onStart();

    void onProgressChange(long curLength, long totalLength);
    
    void onSuccess();

    void onFailure();


}
