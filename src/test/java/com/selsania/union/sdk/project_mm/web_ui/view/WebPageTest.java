/*
 * Checks a page's title bar items, the screen orientation of a full-screen page, and the loading
 * dialog shown during page loads. Pages come from bridge calls, Pages.openFromPage or
 * BackNavigator, and the click helper presses a title bar child by its index. The loading test
 * calls the WebView client's start and finish callbacks directly. closeGame closes every page and
 * ends the game after each test.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.project_mm.core.BackNavigator;
import com.selsania.union.sdk.project_mm.core.PageManager;
import com.selsania.union.sdk.project_mm.core.Pages;
import com.selsania.union.sdk.service_manager.ApplicationCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's title bar items, the landscape a full-screen page holds while open, and the loading
 * dialog its WebView shows while a page loads.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Set by each test; closeGame uses it to end the game.
     */
    private GameRun run;

    /** Ends the game, so that the next one starts the SDK afresh. */
    @After
    public void closeGame() {
        // PageManager is static, so open pages would otherwise carry into the next test.
        PageManager.closeAllPages();
        run.game.pause().stop().destroy();
    }

    /**
     * Clicks the title bar child at the given index; the tests use 0, which pops one page, and 2,
     * which closes all pages.
     */
    private static void click(WebPage page, int item) {
        ((ViewGroup) page.titleBar).getChildAt(item).performClick();
    }

    @Test
    public void titleBarBackPopsAndCloseClosesAll() throws Exception {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.user.center", "");
        Pages.top("#/usercenter");
        WebPage bind = Pages.openFromPage("bind");
        // Item 0 on bind pops only bind, leaving the user centre open.
        click(bind, 0);
        GameRun.waitUntil("bind page closed", () -> !bind.isShowing());
        assertEquals(1, PageManager.getPageCount());
        WebPage realName = Pages.openFromPage("realName");
        // Item 2 closes the real-name page and the user centre together.
        click(realName, 2);
        GameRun.waitUntil("pages closed", () -> !realName.isShowing());
        assertEquals(0, PageManager.getPageCount());
    }

    @Test
    public void fullScreenPageTurnsLandscapeUntilItCloses() {
        run = GameRun.started();
        // The game starts in portrait, so the landscape check below shows a change.
        assertTrue(ApplicationCache.getInstance().isPortrait());
        // a page given no size fills the screen
        BackNavigator.openWebPage("index.html#/usercenter", "", WebPage.TYPE_100, -1, -1);
        Pages.top("#/usercenter");
        // Landscape is requested while the full-screen page is open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, run.activity().getRequestedOrientation());
        BackNavigator.closeTopPage();
        GameRun.waitUntil("page closed", () -> PageManager.getPageCount() == 0);
        // Closing the last page puts the orientation back to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, run.activity().getRequestedOrientation());
    }

    @Test
    public void loadingDialogShowsWhileThePageLoads() {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.user.center", "");
        WebView view = Pages.webView(Pages.top("#/usercenter"));
        // The client the page installed, so its callbacks can be called as the WebView would call
        // them.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // the WebView's own calls; the main looper must not idle while the spinner turns
        client.onPageStarted(view, view.getUrl(), null);
        // onPageStarted fills the static loadingDialog field with the dialog it shows.
        LoadingDialog dialog = LoadingDialog.loadingDialog;
        assertTrue(dialog.isShowing());
        // Finishing the page hides the same dialog.
        client.onPageFinished(view, view.getUrl());
        assertFalse(dialog.isShowing());
    }
}
