/*
 * Dismisses the shared LoadingDialog and stops its spinner; it changes views, so it must run on
 * the UI thread.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.view.View;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.utils.LogUtils;

class LoadingDismissRunnable implements Runnable {

    @Override
    public void run() {
        try {
            if (LoadingDialog.loadingDialog != null) {
                // stops the endless spinner animation along with the dialog
                View spinner = LoadingDialog.loadingDialog.findViewById(ResourceUtils.getViewId("mm_im_wait"));
                if (spinner != null && spinner.getAnimation() != null) {
                    spinner.getAnimation().cancel();
                }
                LoadingDialog.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // A failure while dismissing is only logged.
            LogUtils.isExceptionInfo(e);
        }
        // Cleared outside the try, so the static reference is dropped even when dismissing threw
        // or there was no dialog.
        LoadingDialog.loadingDialog = null;
    }
}
