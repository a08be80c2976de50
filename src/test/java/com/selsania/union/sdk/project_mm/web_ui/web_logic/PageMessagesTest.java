/*
 * Drives the web pages' script messages under Robolectric. Most tests start a logged-in game, ask
 * the SDK through GameRun.call to open a page, and take the top page with top, giving the address
 * that page should show. They then send that page a numbered message and check what follows: the
 * game's event, the callback answer on the page, or the SDK state. The game run lives in a field
 * so closeGame can close the pages and tear the game down after every test.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import static com.selsania.union.sdk.project_mm.core.Pages.answer;
import static com.selsania.union.sdk.project_mm.core.Pages.send;
import static com.selsania.union.sdk.project_mm.core.Pages.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.project_mm.core.PageManager;
import com.selsania.union.sdk.project_mm.core.Pages;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The pages' messages, handed to the top page as its script sends them: bind and real-name
 * answers reaching the game, the question dialog, the service data and the page's local data.
 */
@RunWith(RobolectricTestRunner.class)
public class PageMessagesTest {
    /**
     * The real-name page's answer; its birthday, 19491231, is what the tests read back from the
     * result event and the birthday call.
     */
    private static final String REAL_NAME = "{\"param\":{\"realName\":\"张三\",\"cardID\":\"11010519491231002X\","
            + "\"birthday\":\"19491231\",\"isAuth\":true}}";

    private GameRun run;

    /** Ends the game, so that the next one starts the SDK afresh. */
    @After
    public void closeGame() {
        // Pages are kept by PageManager across tests, so closing them here keeps one test's pages
        // out of the next test's top page and page count.
        PageManager.closeAllPages();
        run.game.pause().stop().destroy();
    }

    @Test
    public void bindPageAnswerMarksPhoneBound() throws Exception {
        run = Pages.loggedIn();
        // The phone starts unbound, so the true read at the end can only come from the bind page's
        // message.
        assertEquals("{\"bind\":false}", GameRun.call("sdk.login.isBindPhone", ""));
        GameRun.call("sdk.login.phone.bind", "");
        top("index.html#/bind");
        send(502, "{\"param\":{\"phoneNo\":\"13800000000\"}}");
        assertTrue(new JSONObject(run.event("sdk.login.phone.bind.result")).getBoolean("ret"));
        assertEquals("{\"bind\":true}", GameRun.call("sdk.login.isBindPhone", ""));
    }

    @Test
    public void realNamePageAnswerGivesBirthday() throws Exception {
        run = Pages.loggedIn();
        // The birthday is "0" until a real-name answer arrives, so 19491231 afterwards comes from
        // the page.
        assertEquals("0", GameRun.call("sdk.login.birthday", ""));
        GameRun.call("sdk.login.real.name", "{}");
        top("/h5/index.html#/realName");
        send(503, REAL_NAME);
        JSONObject result = new JSONObject(run.event("sdk.login.real.name.result"));
        assertTrue(result.getBoolean("ret"));
        assertEquals("19491231", result.getString("birthday"));
        assertEquals("19491231", GameRun.call("sdk.login.birthday", ""));
        // With force set, the opened page's address carries the realId=ture query, unlike the
        // plain call above.
        GameRun.call("sdk.login.real.name", "{\"force\":true}");
        top("index.html?realId=ture#/realName");
    }

    @Test
    public void askDialogCallsBackThePickedButton() throws Exception {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.user.center", "");
        WebPage page = top("#/usercenter");
        send(201, "{\"msgContent\":\"退出登录?\",\"callback\":\"askCb\",\"buttonTitles\":[\"取消\",\"确定\"]}");
        // WebPage is itself a dialog, so the wait is for a latest dialog that is not the page.
        GameRun.waitUntil("question dialog", () -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof WebPage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its caption; 确定 is the second of buttonTitles, so the callback's
        // menuItem is its index, 1 (取消 would give 0).
        dialog.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertEquals(1, answer(page, "askCb").getInt("menuItem"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void servicePageGetsTheInitServiceData() throws Exception {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.server.center", "");
        WebPage page = top("#/service");
        send(307, "{\"callback\":\"kfCb\"}");
        JSONObject service = answer(page, "kfCb");
        assertFalse(service.getString("kfQQ").isEmpty());
        // The service link comes from the server's config address with cof.json replaced by
        // service, for example .../cof.json giving .../service.
        assertEquals(run.server.getCofUrl().replace("cof.json", "service"), service.getString("kfUrl"));
    }

    @Test
    public void localDataSavedOnOnePageIsReadOnAnother() throws Exception {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.user.center", "");
        WebPage centre = top("#/usercenter");
        // 304 stores dataString under dataKey and answers with that key mapped to the value; 305
        // on the bind page sends only the key and gets the same value back.
        send(304, "{\"dataKey\":\"lastAccount\",\"dataString\":\"u100001\",\"callback\":\"saveCb\"}");
        assertEquals("u100001", answer(centre, "saveCb").getString("lastAccount"));
        WebPage bind = Pages.openFromPage("bind");
        send(305, "{\"dataKey\":\"lastAccount\",\"callback\":\"loadCb\"}");
        assertEquals("u100001", answer(bind, "loadCb").getString("lastAccount"));
    }

    @Test
    public void forcedRealNameLogsInOnceAndLeavesLaterPagesPlain() throws Exception {
        run = GameRun.started();
        // The server asks for real-name auth at login, and the game is restarted so the new start
        // sees that setting.
        run.server.setLoginAuth(1);
        try {
            run.game.pause().stop().destroy();
            run = GameRun.started();
            GameRun.call("sdk.login.login", "");
            top("index.html?realId=ture#/realName");
            // the page sends its answer and its close at once, as its script does
            send(503, REAL_NAME);
            // Login succeeds only once the forced page has both answered and closed.
            send(101, "{\"num\":1}");
            assertTrue(new JSONObject(run.event("sdk.login.login.result")).getBoolean("result"));
            GameRun.call("sdk.login.user.center", "");
            top("#/usercenter");
            // the forced check is over: the player's own page is a plain one, closed alone
            GameRun.call("sdk.login.real.name", "{}");
            top("/h5/index.html#/realName");
            send(101, "{\"num\":1}");
            // Only the user centre is left open and no second login result comes, so closing the
            // player's own real-name page closed it alone and did not log in again.
            assertEquals(1, PageManager.getPageCount());
            assertFalse(run.hasEvent("sdk.login.login.result"));
        } finally {
            // The server setting is reset even on failure, so later tests get a login without the
            // forced check.
            run.server.setLoginAuth(0);
        }
    }
}
