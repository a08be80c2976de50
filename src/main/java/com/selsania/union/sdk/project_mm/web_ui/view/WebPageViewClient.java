/*
 * Drives the loading dialog around each page load and routes navigation by the page's webType; SSL
 * errors cancel the load.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsania.union.sdk.project_mm.web_ui.web_logic.PayNavigator;
import com.selsania.union.sdk.project_mm.web_ui.web_logic.QqPayHelper;
import com.selsania.union.sdk.service_manager.ApplicationCache;

class WebPageViewClient extends WebViewClient {

    final WebPage page;

    WebPageViewClient(WebPage page) {
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Clearing every pending message keeps the 20-second timeout from firing after the page
        // has finished.
        page.timeoutHandler.removeCallbacksAndMessages(null);
        LoadingDialog.dismissLoading();
    }

    /**
     * Each start posts a timeout that dismisses the loading dialog after 20000 ms if
     * onPageFinished has not cleared it first.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 加载超时后关闭加载框
        page.timeoutHandler.sendEmptyMessageDelayed(WebPage.LOAD_TIMEOUT_WHAT, 20000L);
        LoadingDialog.showLoading(ApplicationCache.getInstance().getmActivity(), "加载中");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the request, so pages with certificate problems do not load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        if (page.webType == WebPage.TYPE_200 || page.webType == WebPage.TYPE_201) {
            result = PayNavigator.handlePayUrl(ApplicationCache.getInstance()
                    .getmActivity(), url, view, page.webType);
        } else if (page.webType == WebPage.TYPE_500) {
            result = QqPayHelper.openQqUrl(
                    ApplicationCache.getInstance().getmActivity(),
                    url, view);
        } else if (!url.contains("://")) {
            // For other types, relative links load against ApplicationCache's base URL, so
            // "a.html" becomes getUrl() + "a.html". Returning true stops the WebView loading the
            // raw link.
            view.loadUrl(ApplicationCache.getUrl() + url);
            result = true;
        }

        return result;
    }
}
