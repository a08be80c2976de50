/*
 * One web page in the SDK's page system. initParams reads the webInfo map, initTitleBar wires the
 * title bar icons, and initView sizes the content area, configures a JavaScript-enabled WebView
 * and loads a URL or inline HTML. initView relies on the fields initParams sets. WebPageViewClient
 * and WebPageChromeClient read webType and the timeout handler from this page. A page missing a
 * width or height counts as full screen.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selsania.union.sdk.project_mm.customservice.CustomServiceManager;
import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_mm.web_ui.web_logic.MMJSInteractive;
import com.selsania.union.sdk.project_mm.web_ui.web_logic.PayNavigator;
import com.selsania.union.sdk.project_util.utils.DeviceInfo;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.ViewUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;

import java.util.HashMap;

public class WebPage extends BasePage {

    /**
     * webType codes: 200 and 201 route navigation through PayNavigator, and 500 through
     * QqPayHelper; other codes only rewrite relative links.
     */
    public static final int TYPE_100 = 100;
    public static final int TYPE_200 = 200;
    public static final int TYPE_201 = 201;
    public static final int TYPE_500 = 500;
    public static final int TYPE_600 = 600;
    public static final int TYPE_700 = 700;
    public static final int TYPE_800 = 800;
    public static final int TYPE_900 = 900;

    /**
     * Message code shared with LoadingTimeoutHandler; WebPageViewClient posts it when loading
     * starts and clears it when loading finishes.
     */
    static final int LOAD_TIMEOUT_WHAT = 1001;

    public static int sInstanceCount = 1;
    public static int sLastState;

    //加载超时变量
    Handler timeoutHandler = new LoadingTimeoutHandler(this);
    //其他变量
    public MMJSInteractive jsInterface;

    //传递过来的变量
    private String url;
    private String title;
    private String content;
    private String nextParam;
    private boolean showTitleBar;
    int webType;
    private int orientation;
    private int pageHeight;
    private int pageWidth;
    /**
     * Static, so shared by every WebPage; RightIconClickListener runs it once and clears it.
     */
    static CloseCallback sCloseCallback;


    private WebView webView;

    //判断界面是否全屏
    private boolean fullScreen = false;

    public WebPage(@NonNull Context context, int id, HashMap<String, String> webInfo, @LayoutRes int layoutId) {
        super(context, id, webInfo, layoutId);
    }


    @Override
    protected void initParams() {
        super.initParams();

        // With no params, every field keeps its default: null strings, zero sizes and fullScreen
        // false, so initView skips sizing.
        if (params != null) {
            url = params.get("webUrl");
            title = params.get("webTitle");
            content = params.get("webContent");
            nextParam = params.get("nextParam");
            // Only the exact string "1" shows the title bar; a missing key hides it.
            showTitleBar = "1".equals(params.get("isShowTitleBar"));
            // webType and orientation must be present numeric strings; a missing or non-numeric
            // value makes Integer.parseInt throw NumberFormatException.
            webType = Integer.parseInt(params.get("webType"));
            orientation = Integer.parseInt(params.get("orientation"));
            //页面宽高初始化，如果没设置宽高，就让网页全屏
            String height = params.get("webHeight");
            String width = params.get("webWidth");

            // Either size left empty falls back to the screen size and marks the page full screen:
            // webHeight "600" with no webWidth gives 600 by the screen width, with fullScreen
            // true.
            if (TextUtils.isEmpty(height)) {
                pageHeight = DeviceInfo.getInstance().getScreenHeight();
                fullScreen = true;
            } else {
                pageHeight = Integer.parseInt(height);
            }

            if (TextUtils.isEmpty(width)) {
                pageWidth = DeviceInfo.getInstance().getScreenWidth();
                fullScreen = true;
            } else {
                pageWidth = Integer.parseInt(width);
            }

            LogUtils.d("webPageWidth: " + pageWidth + ",webPageHeight: " + pageHeight);

            // Only types 201 and 200 register a pay callback with PayNavigator, reset and finish
            // respectively; other types leave whatever was set before.
            if (webType == TYPE_201) {
                PayNavigator.setPayCallback(new PayResetListener(this));
            } else if (webType == TYPE_200) {
                PayNavigator.setPayCallback(new PayFinishListener(this));
            }
        }
    }


    @Override
    public void initTitleBar() {
        // An empty or missing title leaves the title bar's text untouched.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }

        if (!showTitleBar) {
            titleBar.setVisibility(View.GONE);
        }

        titleBar.setLeftIconVisibility(View.VISIBLE);
        titleBar.setOnClickRightIconListener(new RightIconClickListener(this));
        titleBar.setOnClickLeftIconListener(new LeftIconClickListener(this));
    }

    @Override
    public void initView() {
        boolean portrait = ApplicationCache.getInstance().isPortrait();

        // fullScreen is set only in initParams, so that must have run first; onPageClose undoes
        // this switch under the same test.
        if (portrait && fullScreen) {// 全屏网页在竖屏时切换为横屏
            ApplicationCache.getInstance().getmActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (pageHeight > 0 && pageWidth > 0) {
            // Full-screen pages write the pixel sizes straight into the content view's params,
            // which must be LinearLayout.LayoutParams or the cast throws; other pages go through
            // ViewUtils.setSize.
            if (fullScreen) {
                LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                linearLayout.height = pageHeight;
                linearLayout.width = pageWidth;
                contentView.setLayoutParams(linearLayout);
            } else {
                ViewUtils.setSize(contentView, pageWidth, pageHeight);
            }
        }

        webView = rootView.findViewById(ResourceUtils.getViewId("mm_web_content"));
        ViewUtils.adaptView(webView);

        LinearLayout layoutWeb = rootView.findViewById(ResourceUtils.getViewId("mm_layout_web"));
        ViewUtils.adaptLinearLayout(layoutWeb);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // getSettings() and webSettings are the same settings object, so the later
        // setBuiltInZoomControls(false) is the value in effect.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        jsInterface = new MMJSInteractive(webView, nextParam, titleBar);
        // Page scripts reach jsInterface as window.MMJSObject; it is built with nextParam and the
        // title bar.
        webView.addJavascriptInterface(jsInterface, "MMJSObject");

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setTextZoom(100);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebPageViewClient(this));

        //webView访问文件权限设置
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // CustomServiceManager gets the activity and WebView before the chrome client is set, and
        // that client's file-chooser calls go to the same manager.
        CustomServiceManager.setup(ApplicationCache.getInstance().getmActivity(), webView, null);

        webView.setWebChromeClient(new WebPageChromeClient(this));

        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("://")) {
                url = "file://" + url;
            }
            webView.loadUrl(url);
        } else {
            // Without a URL, the content param is loaded as UTF-8 HTML with no base URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPageClose() {
        super.onPageClose();
        if (ApplicationCache.getInstance().isPortrait()) {
            // only a full-screen page turned the activity to landscape
            if (fullScreen) {
                ApplicationCache.getInstance().getmActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Static entry point that forwards activity results to CustomServiceManager, which also serves
     * this page's file chooser.
     */
    public static void dispatchActivityResult(int requestCode, int resultCode, Intent intent) {
        CustomServiceManager.onActivityResult(requestCode, resultCode, intent);
    }

    public int getWebType() {
        return webType;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }
}
