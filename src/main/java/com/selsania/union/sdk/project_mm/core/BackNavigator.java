package com.selsania.union.sdk.project_mm.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_mm.view.WebCommonActivity;
import com.selsania.union.sdk.project_mm.web_ui.view.LoadingDialog;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;
import com.selsania.union.sdk.project_mm.web_ui.web_logic.PayNavigator;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.H5WindowSizeManager;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.json.JsonWrapper;
import com.selsania.union.sdk.project_util.utils.thread.ThreadUtil;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_init.model.MenuItemModel;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.util.HashMap;

/**
 * Opens and closes the SDK's pages. The H5 pages are routes of one page app,
 * ApplicationCache.getUrl() + "index.html#/" + name, sized per name by H5WindowSizeManager. A
 * real-name page opened in forced mode (login or pay waiting for it) carries "realId=ture".
 * Callers may be on any thread: the URL opened is recorded at once, the page is built and shown
 * on the main thread.
 */
public class BackNavigator {

    private static final String PAGE_APP = "index.html";
    private static final String FORCED_QUERY = "?realId=ture";

    public static void login() {
        showPage("login");
    }

    public static void showPage(String type) {
        openNamedPage(type, "realName".equals(type) && ApplicationCache.getInstance().getAuthType() != 0, null);
    }

    public static void showUserCenter() {
        showPage("usercenter");
    }

    public static void openPage(String name) {
        showPage(name);
    }

    public static void realNameAuth(String page, String mode) {
        openNamedPage(page, Constants.FORCE_REAL_NAME_AUTH.equals(mode), null);
    }

    /**
     * Opens the H5 cashier for the game's pay info; the cashier reads it back as its page param
     * (H5 type 303).
     */
    public static void pay() {
        String nextParam = "{}";
        PayInfo payInfo = ApplicationCache.getInstance().getGamePayInfo();
        try {
            if (payInfo != null) {
                nextParam = JsonWrapper.toJson(payInfo).toString();
            }
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        openNamedPage("cashier", false, nextParam);
    }

    public static void navigate(MenuItemModel item) {
        if (item.getbExternalWeb() == 1) {
            WebCommonActivity.start(ApplicationCache.getInstance().getmActivity(), item.getWebUrl());
        } else {
            open(item.getWebUrl(), item.getItemTitle(), WebPage.TYPE_100, item.getWebHeight(), item.getWebWidth(), item.getNextParam());
        }
    }

    public static void open(String url, String title, int webType, int height, int width, String nextParam) {
        openWebPageWithOptions(url, title, "", webType, WebPage.sInstanceCount, height, width, nextParam, true);
    }

    public static void openWebPage(String url, String title, int webType, int height, int width) {
        openWebPageWithOptions(url, title, "", webType, WebPage.sInstanceCount, height, width, null, true);
    }

    public static void openBottomWebPage(String url, String title, int height, int width, String nextParam) {
        show(url, title, "", WebPage.TYPE_100, WebPage.sInstanceCount, height, width, nextParam, false, Gravity.BOTTOM);
    }

    public static void openWebPageWithParams(String url, String title, int height, int width, String nextParam) {
        openWebPageWithOptions(url, title, "", WebPage.TYPE_100, WebPage.sInstanceCount, height, width, nextParam, true);
    }

    /**
     * The full form: a negative height or width leaves that side unset (the page fills the screen).
     */
    public static void openWebPageWithOptions(String url, String title, String content, int webType, int id,
                                              int height, int width, String nextParam, boolean showTitleBar) {
        show(url, title, content, webType, id, height, width, nextParam, showTitleBar, Gravity.CENTER);
    }

    public static void openPayPage(String payUrl, int webType) {
        openPayUrl(payUrl, webType);
    }

    public static void openPayUrl(String url, int webType) {
        H5WindowSizeManager sizes = H5WindowSizeManager.getInstance();
        openWebPageWithOptions(url, "", "", webType, WebPage.sInstanceCount,
                sizes.handleHeight("pay"), sizes.handleWidth("pay"), null, true);
    }

    /**
     * Every caller passes an empty extra; the page shows its own loading message while it loads.
     */
    public static void openPayUrlWithExtra(String url, String extra, int webType) {
        openPayUrl(url, webType);
    }

    public static void popPage() {
        PageManager.pop();
    }

    public static void closeTopPage() {
        PageManager.pop();
    }

    public static void closeAllPages() {
        PageManager.closeAllPages();
    }

    public static void removeWebPage(int index) {
        PageManager.removePage(index);
    }

    /**
     * Ends the pay flow: closes the pay pages on top, and tells the page below (the cashier) that
     * it shows again.
     */
    public static void finishPay() {
        WebPage top = PageManager.getTopPage();
        while (top != null && (top.getWebType() == WebPage.TYPE_200 || top.getWebType() == WebPage.TYPE_201)) {
            PageManager.pop();
            top = PageManager.getTopPage();
        }
        dismissLoading();
        refreshPage();
    }

    public static void resetState() {
        PayNavigator.awaitingReturn = false;
        PayNavigator.payFailed = false;
        PayNavigator.launchBlocked = false;
    }

    /**
     * Tells the top page that it shows again (javascript:reWillShow()).
     */
    public static void refreshPage() {
        WebPage top = PageManager.getTopPage();
        if (top != null && top.jsInterface != null) {
            top.jsInterface.upDataPage();
        }
    }

    public static void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    private static void openNamedPage(String name, boolean forced, String nextParam) {
        H5WindowSizeManager sizes = H5WindowSizeManager.getInstance();
        String url = PAGE_APP + (forced ? FORCED_QUERY : "") + "#/" + name;
        show(url, "", "", WebPage.TYPE_100, WebPage.sInstanceCount,
                sizes.handleHeight(name), sizes.handleWidth(name), nextParam, false, Gravity.CENTER);
    }

    private static void show(String url, String title, String content, int webType, final int id,
                             int height, int width, String nextParam, boolean showTitleBar, final int gravity) {
        // a relative URL names a file of the H5 page app
        String webUrl = url == null ? "" : url;
        if (!TextUtils.isEmpty(webUrl) && !webUrl.contains("://")) {
            webUrl = ApplicationCache.getUrl() + webUrl;
        }
        ApplicationCache.getInstance().setLastLoadUrl(webUrl);

        final HashMap<String, String> webInfo = new HashMap<>();
        webInfo.put("webUrl", webUrl);
        webInfo.put("webTitle", title);
        webInfo.put("webContent", content);
        webInfo.put("nextParam", nextParam);
        webInfo.put("isShowTitleBar", showTitleBar ? "1" : "0");
        webInfo.put("webType", String.valueOf(webType));
        webInfo.put("orientation", ApplicationCache.getInstance().isPortrait() ? "1" : "0");
        if (height >= 0) {
            webInfo.put("webHeight", String.valueOf(height));
        }
        if (width >= 0) {
            webInfo.put("webWidth", String.valueOf(width));
        }

        ThreadUtil.executeOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = ApplicationCache.getInstance().getmActivity();
                WebPage page = new WebPage(activity, id, webInfo, ResourceUtils.getLayoutId(activity, "mm_web_page"));
                page.getWindow().setGravity(gravity);
                PageManager.push(page);
            }
        });
    }
}
