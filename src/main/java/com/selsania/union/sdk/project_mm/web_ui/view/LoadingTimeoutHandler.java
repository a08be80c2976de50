/*
 * Receives the delayed LOAD_TIMEOUT_WHAT message that WebPageViewClient posts when a page starts
 * loading, and dismisses the loading dialog; other messages are ignored.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.os.Handler;
import android.os.Message;

class LoadingTimeoutHandler extends Handler {

    final WebPage page;

    LoadingTimeoutHandler(WebPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WebPage.LOAD_TIMEOUT_WHAT) {
            LoadingDialog.dismissLoading();
        }
    }
}
