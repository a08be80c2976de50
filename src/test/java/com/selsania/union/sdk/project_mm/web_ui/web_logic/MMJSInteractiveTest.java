/*
 * Stands in for the H5 pages' scripts: each test opens an SDK page and hands numbered messages to
 * the top page through Pages.send. The ask helper adds a unique callback name and decodes the
 * answer the SDK loads into that page. apiAnswer and api wrap type-300 server calls and assert
 * that the result is 0. openPayPage chains the pay call, the cashier's 303 info, a 3002 order and
 * the 505 message that opens the pay page. Results reach the game as events read through
 * run.event, and closeGame puts the server's login auth back to 0 and closes all pages.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.project_mm.core.PageManager;
import com.selsania.union.sdk.project_mm.core.Pages;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.DataCodec;
import com.selsania.union.sdk.service_manager.ApplicationCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/**
 * The H5 pages' messages, handed to the top page as its script would send them: the cashier and
 * pay page, a refused order, the return from a pay app, bind and real-name answers, the login page after a token expired, a
 * failed page request, and a refused forced real-name check.
 */
@RunWith(RobolectricTestRunner.class)
public class MMJSInteractiveTest {
    /**
     * A full pay request; the cashier reports its money 6 as "600".
     */
    private static final String PAY = "{\"billNo\":\"b1\",\"buyNum\":1,\"money\":6,\"ratio\":10,\"productId\":\"p1\","
            + "\"name\":\"gems\",\"desc\":\"60 gems\",\"roleId\":\"r1\",\"ext\":\"x\"}";
    /**
     * Static, so callback names stay unique across tests in one run; a reused name could match an
     * earlier answer still on the page.
     */
    private static int callbacks;
    private GameRun run;

    @After
    public void closeGame() {
        // Undoes setLoginAuth(1) from the forced real-name test, so later games log in normally.
        run.server.setLoginAuth(0);
        PageManager.closeAllPages();
        // The condition holds at once, so this returns on its first check before the game ends.
        GameRun.waitUntil("pages closed", () -> true);
        run.game.pause().stop().destroy();
    }

    /**
     * An empty string when no page is open, so the endsWith and equals checks in the waits fail
     * instead of throwing.
     */
    private static String topUrl() {
        WebPage top = PageManager.getTopPage();
        return top == null ? "" : Pages.url(top);
    }

    private static void send(int type, JSONObject param) throws Exception {
        Pages.send(type, param.toString());
    }

    /** Sends a message that names a callback and returns the answer the SDK hands to it. */
    private static JSONObject ask(int type, JSONObject param) throws Exception {
        // Pre-increment, so the first name is cb1.
        String name = "cb" + (++callbacks);
        // The page is taken before sending, because the message may change the top page; the
        // answer is read from the page that asked.
        WebPage page = PageManager.getTopPage();
        send(type, param.put("callback", name));
        return Pages.answer(page, name);
    }

    private static JSONObject request(int apiType, JSONObject params) throws Exception {
        // The body of a type-300 message: the API number, a loading flag, the server parameters
        // and an empty extra parameter.
        return new JSONObject().put("apiType", apiType).put("bShowLoading", 1).put("param", params).put("extraParam", "");
    }

    /** A union server call of the page (300); returns the whole answer, whose result must be 0. */
    private static JSONObject apiAnswer(int apiType, JSONObject params) throws Exception {
        JSONObject answer = ask(300, request(apiType, params));
        // The whole answer is the assertion message, so a nonzero result shows what the server
        // said.
        assertEquals(answer.toString(), 0, answer.getJSONObject("data").getInt("result"));
        return answer;
    }

    /** The server's data of a page's call. */
    private static JSONObject api(int apiType, JSONObject params) throws Exception {
        // The server's data sits two levels deep, as data.data in the answer.
        return apiAnswer(apiType, params).getJSONObject("data").getJSONObject("data");
    }

    /** Pays from the game and creates the order on the cashier; returns its orderSn, its pay page open. */
    private String openPayPage() throws Exception {
        GameRun.call("sdk.pay.pay", PAY);
        GameRun.waitUntil("cashier", () -> topUrl().endsWith("index.html#/cashier"));
        // Message 303 returns the pay parameters the cashier holds, under paramDic.
        JSONObject info = ask(303, new JSONObject()).getJSONObject("paramDic");
        assertEquals("600", info.getString("money"));
        // The 3002 order copies its fields from the cashier's parameters.
        JSONObject order = api(3002, new JSONObject().put("money", info.getString("money"))
                .put("productId", info.getString("productId")).put("productName", info.getString("productName"))
                .put("billNo", info.getString("billNo")).put("roleId", info.getString("roleId"))
                .put("extraInfo", info.getString("extraInfo")));
        // Message 505 hands over the order, which opens its pay page.
        send(505, new JSONObject().put("payParam", order));
        // payParm holds a JSON string that is parsed again to reach payUrl.
        String payUrl = new JSONObject(order.getString("payParm")).getString("payUrl");
        GameRun.waitUntil("pay page", () -> topUrl().equals(payUrl));
        return order.getString("orderSn");
    }

    @Test
    public void refusedOrderWithoutDataStillAnswersThePage() throws Exception {
        run = Pages.loggedIn();
        GameRun.call("sdk.pay.pay", PAY);
        GameRun.waitUntil("cashier", () -> topUrl().endsWith("index.html#/cashier"));
        // Unlike the plain answer in JtSDKTest, this one is encoded with DataCodec, so it decodes
        // as a refusal with result 1.
        try (AutoCloseable refusing = GameRun.answerEveryRequest(DataCodec.encode("{\"result\":1,\"msg\":\"金额不正确\"}"))) {
            JSONObject answer = ask(300, request(3002, new JSONObject().put("money", "0")));
            // The page still receives an answer, carrying result 1.
            assertEquals(1, answer.getJSONObject("data").getInt("result"));
        }
    }

    @Test
    public void paidOrderReportsSuccess() throws Exception {
        run = Pages.loggedIn();
        String orderSn = openPayPage();
        // The order is paid on the server before the pay page reports back.
        run.server.markPaid(orderSn);
        // the pay page's link to its result closes it, and the cashier, shown again, asks the order state
        WebView payPage = Pages.webView(PageManager.getTopPage());
        // Loads the pay address with "/pay/page" swapped for "/pay/result/success", as the pay
        // page's link would.
        shadowOf(payPage).getWebViewClient().shouldOverrideUrlLoading(payPage, topUrl().replace("/pay/page", "/pay/result/success"));
        // The cashier's last loaded URL becomes its reWillShow() call.
        GameRun.waitUntil("cashier again", () -> topUrl().equals("javascript:reWillShow()"));
        // No pay result reaches the game until the cashier sends message 509.
        assertFalse(run.hasEvent("sdk.pay.pay.result"));
        // Message 509 carries the 3004 order state, and the game then gets a successful pay
        // result.
        send(509, new JSONObject().put("param", api(3004, new JSONObject().put("orderSn", orderSn))));
        JSONObject result = new JSONObject(run.event("sdk.pay.pay.result"));
        assertTrue(result.getBoolean("result"));
        assertEquals(0, result.getInt("code"));
    }

    @Test
    public void returnFromPayAppWithUnpaidOrderReportsFailure() throws Exception {
        run = Pages.loggedIn();
        openPayPage();
        int checks = run.server.requestCount(3004);
        // Returning with the wap request code triggers one 3004 check; the order is unpaid, so the
        // game gets a failed result.
        shadowOf((Activity) run.activity()).callOnActivityResult(PayNavigator.wapRequestCode, Activity.RESULT_OK, null);
        assertFalse(new JSONObject(run.event("sdk.pay.pay.result")).getBoolean("result"));
        assertEquals(checks + 1, run.server.requestCount(3004));
    }

    @Test
    public void returnFromAlipayIsCheckedAfterWechatWasMissing() throws Exception {
        run = Pages.loggedIn();
        openPayPage();
        // With activity checks on, starting an intent that no activity handles throws, as on a
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView payPage = Pages.webView(PageManager.getTopPage());
        WebViewClient client = shadowOf(payPage).getWebViewClient();
        // No app handles the weixin scheme at this point.
        client.shouldOverrideUrlLoading(payPage, "weixin://wap/pay?prepayid=1");
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.Launcher");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("alipays");
        // Registers an app whose filter accepts alipays VIEW intents in the DEFAULT and BROWSABLE
        // categories.
        shadowOf(run.activity().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(run.activity().getPackageManager()).addIntentFilterForActivity(alipay, filter);
        client.shouldOverrideUrlLoading(payPage, "alipays://platformapi/startapp?appId=20000067");
        int checks = run.server.requestCount(3004);
        shadowOf((Activity) run.activity()).callOnActivityResult(PayNavigator.alipayRequestCode, Activity.RESULT_OK, null);
        // The alipay request code also starts one 3004 check.
        GameRun.waitUntil("order check", () -> run.server.requestCount(3004) == checks + 1);
    }

    @Test
    public void bindAndRealNameAnswersKeepTheLogin() throws Exception {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.user.center", "");
        GameRun.waitUntil("user centre", () -> topUrl().endsWith("#/usercenter"));
        // Message 301 answers with the user's uid.
        String uid = ask(301, new JSONObject()).getString("uid");
        // Message 502 carries the 1108 answer, and the game gets a successful bind result.
        send(502, new JSONObject().put("param", api(1108,
                new JSONObject().put("userId", uid).put("phone", "13800000000").put("code", "1234"))));
        assertTrue(new JSONObject(run.event("sdk.login.phone.bind.result")).getBoolean("ret"));
        // Message 503 carries the 1116 answer.
        send(503, new JSONObject().put("param", api(1116,
                new JSONObject().put("userId", uid).put("realName", "张三").put("cardID", "11010519491231002X"))));
        JSONObject realName = new JSONObject(run.event("sdk.login.real.name.result"));
        assertTrue(realName.getBoolean("ret"));
        // The birthday is the eight digits after the first six of cardID: "19491231" in
        // "11010519491231002X".
        assertEquals("19491231", realName.getString("birthday"));
        // both answers were merged into the user: its token still passes the server's check
        GameRun.call("sdk.report.enter", "{\"id\":\"r1\",\"level\":1,\"name\":\"hero\",\"money\":0,\"serverName\":\"s1\"}");
        // A report that succeeds after both answers shows the merged user's token was still
        // accepted.
        assertTrue(new JSONObject(run.event("sdk.report.enter.result")).getBoolean("ret"));
    }

    @Test
    public void expiredTokenLogsInAgain() throws Exception {
        run = Pages.loggedIn();
        String userId = ApplicationCache.getInstance().getUserId();
        // The server refuses this token from now on, so the next login fails.
        run.server.expireToken(ApplicationCache.getInstance().getUserModel().getToken());
        GameRun.call("sdk.login.login", "");
        JSONObject refused = new JSONObject(run.event("sdk.login.login.result"));
        assertFalse(refused.getBoolean("result"));
        // The refusal carries code 3001 and is followed by the login page.
        assertEquals(3001, refused.getInt("code"));
        GameRun.waitUntil("login page", () -> topUrl().endsWith("index.html#/login"));
        // Message 500 carries the whole 1104 answer from apiAnswer, not only its data.
        send(500, new JSONObject().put("param", apiAnswer(1104, new JSONObject())));
        JSONObject again = new JSONObject(run.event("sdk.login.login.result"));
        assertTrue(again.getBoolean("result"));
        // The new login belongs to another open_id.
        assertNotEquals(userId, again.getJSONObject("user").getString("open_id"));
        GameRun.waitUntil("pages closed", () -> PageManager.getPageCount() == 0);
    }

    @Test
    public void failedPageRequestSendsNoGameResult() throws Exception {
        run = Pages.loggedIn();
        GameRun.call("sdk.login.user.center", "");
        GameRun.waitUntil("user centre", () -> topUrl().endsWith("#/usercenter"));
        // Saved so the prefix can be restored after the failing request.
        String[] known = Constants.cSdkPrefix;
        // Port 0 picks a free port; the socket closes when the try ends, so nothing is listening
        // there.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constants.cSdkPrefix = new String[]{"http://127.0.0.1:" + closed.getLocalPort() + "/"};
        }
        // The bind request goes to that closed port, under the callback name "lost".
        send(300, request(1108, new JSONObject().put("userId", ApplicationCache.getInstance().getUserId())
                .put("phone", "13800000000").put("code", "1234")).put("callback", "lost"));
        // Restored straight after the send, so the api call below reaches the real server.
        Constants.cSdkPrefix = known;
        // requests run one after another: once this one is answered, the failed one is over
        api(1110, new JSONObject().put("userId", ApplicationCache.getInstance().getUserId()));
        // The failed bind sent no result to the game and left the user centre open.
        assertFalse(run.hasEvent("sdk.login.phone.bind.result"));
        assertEquals(1, PageManager.getPageCount());
    }

    @Test
    public void refusedForcedRealNameReportsLoginFailure() throws Exception {
        run = GameRun.started();
        // Takes effect only in a game started afterwards, hence the restart.
        run.server.setLoginAuth(1);
        run.game.pause().stop().destroy();
        run = GameRun.started();
        GameRun.call("sdk.login.login", "");
        GameRun.waitUntil("real-name page", () -> topUrl().endsWith("index.html?realId=ture#/realName"));
        // Message 510 refuses the forced real-name check.
        send(510, new JSONObject());
        JSONObject result = new JSONObject(run.event("sdk.login.login.result"));
        assertFalse(result.getBoolean("result"));
        // The failed login carries code 1, and the real-name page then closes.
        assertEquals(1, result.getInt("code"));
        GameRun.waitUntil("page closed", () -> PageManager.getPageCount() == 0);
    }
}
