/*
 * Dismisses the FloatBallDialog it was built with when the cancel button is tapped, running no
 * callback.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final FloatBallDialog dialog;

    CancelClickListener(FloatBallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
