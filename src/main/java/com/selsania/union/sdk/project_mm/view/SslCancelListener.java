/*
 * Negative-button handler of the certificate-error dialog. It cancels the pending SslErrorHandler,
 * so the WebView stops loading the page.
 */
package com.selsania.union.sdk.project_mm.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final WebCommonActivity activity;
    final SslErrorHandler handler;

    SslCancelListener(WebCommonActivity activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
