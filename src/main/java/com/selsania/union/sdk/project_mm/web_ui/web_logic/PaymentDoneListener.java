/*
 * Handles a dialog button click by reporting the payment as finished to PayNavigator, then
 * dismissing the dialog that was clicked.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import android.view.View;

import com.selsania.union.sdk.project_mm.core.dialog.DialogBuilder;
import com.selsania.union.sdk.project_mm.core.dialog.OnDialogClickListener;

class PaymentDoneListener implements OnDialogClickListener {
    @Override
    public void onClick(DialogBuilder dialog, View v) {
        // The notice is sent before dismiss() runs, so it still goes out while the dialog is open.
        PayNavigator.notifyPayFinished();
        dialog.dismiss();
    }
}
