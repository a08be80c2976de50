/*
 * A do-nothing implementation of onDownloadListener, so subclasses override only the download
 * callbacks they need.
 */
package com.selsania.union.sdk.channelManager.interfaces;

import com.selsania.union.sdk.project_util.download.listener.onDownloadListener;

public class BaseDownloadListener implements onDownloadListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onProgressChange(long cur, long max) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
