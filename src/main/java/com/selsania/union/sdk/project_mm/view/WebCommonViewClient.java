/*
 * Web client that ties page loading to the shared loading dialog and the activity's timeout
 * handler. It also routes certificate errors to the activity's dialog and resolves scheme-less
 * links against a base URL.
 */
package com.selsania.union.sdk.project_mm.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsania.union.sdk.project_mm.web_ui.view.LoadingDialog;
import com.selsania.union.sdk.service_manager.ApplicationCache;

class WebCommonViewClient extends WebViewClient {
    final WebCommonActivity activity;

    WebCommonViewClient(WebCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Removing all pending messages first stops an earlier timeout from firing after the page
        // has finished.
        activity.timeoutHandler.removeCallbacksAndMessages(null);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        /**在页面的过程中展示原生loading**/
        activity.timeoutHandler.sendEmptyMessageDelayed(WebCommonActivity.MESSAGE_PAGE_TIMEOUT, 1000 * 20);
        // The dialog is shown on the activity from ApplicationCache. If onPageFinished never
        // arrives, the message posted above closes it after 20000 ms.
        LoadingDialog.showLoading(ApplicationCache.getInstance().getmActivity(), "加载中");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        activity.showSslErrorDialog(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // A link without a scheme is appended to ApplicationCache.getUrl() and loaded here, so
        // a.html becomes the base URL plus a.html. Returning true stops the raw string from
        // loading. Links that have a scheme return false and load normally.
        if (!url.contains("://")) {
            result = true;
            view.loadUrl(ApplicationCache.getUrl() + url);
        }
        return result;
    }

}
