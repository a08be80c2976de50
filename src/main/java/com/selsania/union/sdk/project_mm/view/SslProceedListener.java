/*
 * Positive-button handler of the certificate-error dialog, built with the dialog's
 * SslErrorHandler. On click it calls cancel on that handler, the same outcome as the negative
 * button and the Back key.
 */
package com.selsania.union.sdk.project_mm.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final WebCommonActivity activity;
    final SslErrorHandler handler;

    SslProceedListener(WebCommonActivity activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // a certificate that failed validation is never accepted: the load stops
        handler.cancel();
    }
}
