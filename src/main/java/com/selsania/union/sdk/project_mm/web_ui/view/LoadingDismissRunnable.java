package com.selsania.union.sdk.project_mm.web_ui.view;

import com.selsania.union.sdk.project_util.utils.LogUtils;

class LoadingDismissRunnable implements Runnable {

    @Override
    public void run() {
        try {
            if (LoadingDialog.loadingDialog != null) {
                LoadingDialog.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        LoadingDialog.loadingDialog = null;
    }
}
