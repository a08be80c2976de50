/*
 * Callbacks for one download, each given its DownloadBean: start, progress as current and total
 * length, success, and failure.
 */
package com.selsania.union.sdk.project_util.download.listener;

import com.selsania.union.sdk.project_util.download.common.DownloadBean;

public interface JsGameDownloadListener {

    void onStart(DownloadBean fileBean);

    void onProgressChange(DownloadBean fileBean, long curLength, long totalLength);
    
    void onSuccess(DownloadBean fileBean);

    void onFailure(DownloadBean fileBean);


}
