/*
 * Handles the hide button of FloatBallDialog: it runs the dialog's HideCallback if one was set,
 * then dismisses the dialog either way.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.view.View;

class HideClickListener implements View.OnClickListener {

    final FloatBallDialog dialog;

    HideClickListener(FloatBallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onHide();
        }
        dialog.dismiss();
    }
}
