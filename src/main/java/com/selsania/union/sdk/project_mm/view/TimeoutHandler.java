/*
 * Handler that closes the shared loading dialog when the page-timeout message arrives.
 * WebCommonViewClient posts that message 20 seconds after a page starts and removes it when the
 * page finishes.
 */
package com.selsania.union.sdk.project_mm.view;

import android.os.Handler;
import android.os.Message;

import com.selsania.union.sdk.project_mm.web_ui.view.LoadingDialog;

class TimeoutHandler extends Handler {
    final WebCommonActivity activity;

    TimeoutHandler(WebCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Any other message code falls through and is ignored.
            case WebCommonActivity.MESSAGE_PAGE_TIMEOUT:
                LoadingDialog.dismissLoading();
                break;
        }
    }
}
