/*
 * Chrome client that hands every file-chooser request from the page's WebView to
 * CustomServiceManager.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selsania.union.sdk.project_mm.customservice.CustomServiceManager;

class WebPageChromeClient extends WebChromeClient {

    final WebPage page;

    WebPageChromeClient(WebPage page) {
        this.page = page;
    }

    public void openFileChooser(ValueCallback uploadMessage, String acceptType) {
        CustomServiceManager.openFileChooser(uploadMessage, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType, String capture) {
        CustomServiceManager.openFileChooser(uploadMessage, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the chooser is handled, so CustomServiceManager must
        // later call filePathCallback, with null if the user cancels.
        CustomServiceManager.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }
}
