/*
 * Key handler of the certificate-error dialog, built with the same SslErrorHandler as the buttons.
 * Pressing Back cancels the load and closes the dialog.
 */
package com.selsania.union.sdk.project_mm.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

class SslKeyListener implements DialogInterface.OnKeyListener {
    final WebCommonActivity activity;
    final SslErrorHandler handler;

    SslKeyListener(WebCommonActivity activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of Back is acted on. Returning true consumes it after the manual
        // dismiss, and every other key returns false so the dialog handles it normally.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handler.cancel();
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }
}
