/*
 * Chrome client that hands every file-chooser request from the page to CustomServiceManager. The
 * two openFileChooser overloads are not overrides: WebView versions before Android 5.0 find them
 * by name. onShowFileChooser is the public callback from 5.0 onward.
 */
package com.selsania.union.sdk.project_mm.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selsania.union.sdk.project_mm.customservice.CustomServiceManager;

class WebCommonChromeClient  extends WebChromeClient {
    final WebCommonActivity activity;

    WebCommonChromeClient(WebCommonActivity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        CustomServiceManager.openFileChooser(valueCallback, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback,
                                String acceptType, String capture) {
        CustomServiceManager.openFileChooser(valueCallback, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        CustomServiceManager.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        // Returning true tells the WebView the request is taken, and the callback must then be
        // invoked, even with null, before another chooser can open.
        return true;
    }
}
