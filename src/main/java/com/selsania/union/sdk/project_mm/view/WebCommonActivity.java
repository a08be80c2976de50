/*
 * Hosts a WebView that loads a URL passed in the launching Intent, optionally under a title bar.
 * The static start methods set the url and title extras, and onCreate reads them, binds the views
 * and configures the WebView in that order. WebCommonViewClient and TimeoutHandler share the
 * timeoutHandler field to limit how long the loading dialog stays up. Certificate errors are
 * routed back here to showSslErrorDialog, and file-chooser requests and their results go through
 * CustomServiceManager.
 */
package com.selsania.union.sdk.project_mm.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsania.union.sdk.project_mm.customservice.CustomServiceManager;
import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.x.selsania.R;

public class WebCommonActivity extends Activity {
    /**
     * The view client posts this code and TimeoutHandler matches on it, so it only needs to be
     * unique among messages sent to that handler.
     */
    static final int MESSAGE_PAGE_TIMEOUT = 1001; //  前页面加载超时提示
    private WebView webView;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;

    private String url;
    private String title;

    /**
     * Created during construction on the main thread, so its messages run there; the page-loading
     * callbacks post to it and clear it.
     */
    Handler timeoutHandler = new TimeoutHandler(WebCommonActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jt_activity_web_common);
        // readIntentExtras must run first, because bindViews reads title and configureWebView
        // reads url.
        readIntentExtras();
        bindViews();
        configureWebView();
    }

    private void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    /**
     * Sends no title extra, so the page opens with the close button instead of the title bar.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The dialog is built on the activity held by ApplicationCache, not on this one. All three
     * listeners share the same SslErrorHandler, and each path ends by calling cancel on it.
     */
    void showSslErrorDialog(WebView view, SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ApplicationCache.getInstance().getmActivity());
        builder.setMessage(ResourceUtils.getString("jt_ssl_certificate_validation_failed"));
        builder.setPositiveButton(ResourceUtils.getString("jt_go_on"), new SslProceedListener(this, handler));
        builder.setNegativeButton(ResourceUtils.getString("jt_cancel"), new SslCancelListener(this, handler));
        builder.setOnKeyListener(new SslKeyListener(this, handler));
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void bindViews() {
        titleBar = findViewById(ResourceUtils.getId(this, "jt_rl_bar"));
        backButton = findViewById(ResourceUtils.getId(this, "jt_iv_left"));
        titleView = findViewById(ResourceUtils.getId(this, "jt_tv_title"));
        closeButton = findViewById(ResourceUtils.getId(this, "jt_iv_close"));
        webView = findViewById(ResourceUtils.getId(this, "jt_wv"));
        // no title bar for the web
        if (TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new WebCommonCloseListener(this));

        }
        // 默认提供标题栏
        else {
            titleBar.setVisibility(View.VISIBLE);
            titleView.setText(title);
            // In this branch only the back icon gets a listener, and it finishes the activity.
            backButton.setOnClickListener(new WebCommonBackListener(this));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The software layer draws this WebView without hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = webView.getSettings();
        //设置支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否自动加载图片。这里指的是本WebView中展示的网页内容中的图片。
        settings.setLoadsImagesAutomatically(true);
        // Fixing text zoom at 100 percent keeps the system font scale from resizing page text.
        settings.setTextZoom(100);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //启用HTML5 Application Cache
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        //启用DomStorage
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        // getDir creates the private directory if it does not yet exist and returns it.
        settings.setDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());

        //禁止webview缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed-content mode exists only from API 21; older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The client is set before loadUrl, so the first page's start, finish and SSL callbacks
        // reach it.
        webView.setWebViewClient(new WebCommonViewClient(this));
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        // handles file uploads from the page
        CustomServiceManager.setup(this, webView, null);
        webView.setWebChromeClient(new WebCommonChromeClient(this));
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://")) {
                url = "file://" + url;
            }
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to CustomServiceManager, which was given this WebView in
        // setup.
        CustomServiceManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cache and history are cleared before destroy, because the WebView cannot be used
        // afterwards; the field is then nulled to drop the reference.
        webView.clearCache(true);
        webView.clearHistory();
        webView.destroy();
        webView = null;
    }
}
