/*
 * Runnable that calls the page's reWillShow() function through a javascript: URL loaded in the
 * interactive's WebView.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

class WillShowRunnable implements Runnable {
    final MMJSInteractive interactive;

    WillShowRunnable(MMJSInteractive interactive) {
        this.interactive = interactive;
    }

    public void run() {
        interactive.mWebView.loadUrl("javascript:reWillShow()");
    }
}
