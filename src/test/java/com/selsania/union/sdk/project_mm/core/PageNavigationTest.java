/*
 * Checks which SDK pages the game's page ids open before and after login, and how page close
 * messages pop them. Before login, each account call only raises a toast; after Pages.loggedIn the
 * same calls stack pages in PageManager. Pages.top waits for a page to reach the top, and
 * Pages.send hands close messages to the top page's bridge. closeGame clears the page stack before
 * ending the game.
 */
package com.selsania.union.sdk.project_mm.core;

import static com.selsania.union.sdk.project_mm.core.Pages.send;
import static com.selsania.union.sdk.project_mm.core.Pages.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game's page ids open the SDK's pages over the game once logged in; the pages' close messages pop them. */
@RunWith(RobolectricTestRunner.class)
public class PageNavigationTest {

    private GameRun run;

    /** Ends the game, so that the next one starts the SDK afresh. */
    @After
    public void closeGame() {
        // PageManager is static, so pages left open would otherwise still be on the stack in the
        // next test.
        PageManager.closeAllPages();
        run.game.pause().stop().destroy();
    }

    @Test
    public void accountPagesOnlyToastBeforeLogin() {
        run = GameRun.started();
        // The real-name call takes "{}" as its parameter, while the others take an empty string.
        String[][] calls = {{"sdk.login.user.center", ""}, {"sdk.login.server.center", ""},
                {"sdk.login.phone.bind", ""}, {"sdk.login.real.name", "{}"}};
        for (int i = 0; i < calls.length; i++) {
            // The toast count is cumulative across the loop, so call i waits for count i + 1; the
            // copy also gives the lambda an effectively final value.
            int shown = i + 1;
            GameRun.call(calls[i][0], calls[i][1]);
            GameRun.waitUntil("toast of " + calls[i][0], () -> ShadowToast.shownToastCount() == shown);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // None of the four calls opened a page.
        assertEquals(0, PageManager.getPageCount());
    }

    @Test
    public void userCentreAndServiceOpenAfterLogin() {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.user.center", "");
        // Pages.top matches only the URL's end; the assertion then checks the full asset address.
        assertEquals("file:///android_asset/h5/index.html#/usercenter", Pages.url(top("#/usercenter")));
        GameRun.call("sdk.login.server.center", "");
        // Used only to wait for the service page; its return value is not needed.
        top("index.html#/service");
        // The service page stacks over the user centre instead of replacing it.
        assertEquals(2, PageManager.getPageCount());
    }

    @Test
    public void closeMessagesPopPages() throws Exception {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.user.center", "");
        WebPage centre = top("#/usercenter");
        WebPage bind = Pages.openFromPage("bind");
        WebPage realName = Pages.openFromPage("realName");

        // Message 105 with index 0 closes the user centre even though two pages lie above it,
        // leaving 2.
        send(105, "{\"index\":0}");
        GameRun.waitUntil("user centre closed", () -> !centre.isShowing());
        assertEquals(2, PageManager.getPageCount());
        // Message 101 closes the real-name page on top, which leaves bind on top.
        send(101, "{\"num\":1}");
        GameRun.waitUntil("real-name page closed", () -> !realName.isShowing());
        assertSame(bind, PageManager.getTopPage());
        // Message 104 closes the remaining bind page, which empties the stack.
        send(104, "{}");
        GameRun.waitUntil("bind page closed", () -> !bind.isShowing());
        assertEquals(0, PageManager.getPageCount());
    }
}
