/*
 * Drives the game's SDK calls by bridge name through GameRun.call, then checks the result events
 * that run.event returns and the request counts kept by run.server. Each test starts its own game
 * in the run field, and closeGame ends it after each test, so every test begins with a fresh SDK.
 * The login helper sends a login call and parses its result event. The restart test ends one game
 * and starts another inside the same test, and compares request counts across the two games.
 */
package cn.elrefen.hnc.selsania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.project_mm.core.PageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's SDK calls through the bridge (SDKLogin, SDKReport, SDKPay) against the union server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JtSDKTest {
    /**
     * Set by each test before anything else; closeGame dereferences it, so a test that fails
     * before starting a game also fails in teardown.
     */
    private GameRun run;

    @After
    public void closeGame() {
        // Pause, stop and destroy follow the activity lifecycle order; the restart test below
        // repeats this sequence mid-test.
        run.game.pause().stop().destroy();
    }

    /**
     * Sends the login call with an empty parameter and parses the JSON that run.event returns for
     * its result event.
     */
    private JSONObject login() throws Exception {
        GameRun.call("sdk.login.login", "");
        return new JSONObject(run.event("sdk.login.login.result"));
    }

    @Test
    public void initReachesGameWithChannel() throws Exception {
        run = GameRun.started();
        // Uses at least one rather than exactly one, so extra 1101 requests during start still
        // pass.
        assertTrue(run.server.requestCount(1101) >= 1);
        assertTrue(new JSONObject(GameRun.call("sdk.login.isInit", "")).getBoolean("init"));
        // the channel asset is absent in this tree, so the SDK reports its default channel
        assertEquals("jtsdk_default", GameRun.call("app.sdk.channel", ""));
        // The first argument is the assertion message; the expected value swaps "cof.json" for
        // "download" in the server's cof URL, so ".../cof.json" becomes ".../download".
        assertEquals("the init answer's download address", run.server.getCofUrl().replace("cof.json", "download"),
                GameRun.call("app.url", ""));
    }

    @Test
    public void firstOpenRegistersAndRestartLogsInWithStoredToken() throws Exception {
        run = GameRun.started();
        // Counts are taken after start, so requests made while starting are not credited to the
        // login below.
        int registers = run.server.requestCount(1104);
        int tokenLogins = run.server.requestCount(1107);
        JSONObject first = login();
        assertTrue(first.getBoolean("result"));
        String userId = first.getJSONObject("user").getString("open_id");
        assertFalse(userId.isEmpty());
        assertEquals(registers + 1, run.server.requestCount(1104));

        // The later assertions compare with counts taken in the first game, so they rely on
        // run.server counting across both games.
        run.game.pause().stop().destroy();
        run = GameRun.started();
        JSONObject again = login();
        assertTrue(again.getBoolean("result"));
        assertEquals(userId, again.getJSONObject("user").getString("open_id"));
        // No further 1104 request on the second login, but exactly one more 1107 request than
        // before the first login.
        assertEquals(registers + 1, run.server.requestCount(1104));
        assertEquals(tokenLogins + 1, run.server.requestCount(1107));
    }

    @Test
    public void logoutAndExitReachGame() throws Exception {
        run = GameRun.started();
        login();
        GameRun.call("sdk.login.logout", "");
        // Logout and exit answer with "ret", while login answers with "result".
        assertTrue(new JSONObject(run.event("sdk.login.logout.result")).getBoolean("ret"));
        GameRun.call("sdk.login.exit", "");
        assertTrue(new JSONObject(run.event("sdk.login.exit.result")).getBoolean("ret"));
    }

    @Test
    public void roleReportReachesIdResult() throws Exception {
        run = GameRun.started();
        login();
        int before = run.server.requestCount(1301);
        GameRun.call("sdk.report.update.level", "{\"id\":\"r1\",\"level\":12,\"name\":\"hero\",\"money\":30,\"serverName\":\"s1\"}");
        JSONObject result = new JSONObject(run.event("sdk.report.update.level.result"));
        assertTrue(result.getBoolean("ret"));
        assertEquals(0, result.getInt("code"));
        // The report sends exactly one 1301 request.
        assertEquals(before + 1, run.server.requestCount(1301));

        // an answer that is not in the transport encoding fails the report
        try (AutoCloseable garbled = GameRun.answerEveryRequest("{\"result\":0}")) {
            // Runs inside the block, so every request gets the plain JSON answer until the block
            // closes.
            GameRun.call("sdk.report.update.level", "{\"id\":\"r1\",\"level\":13,\"name\":\"hero\",\"money\":30,\"serverName\":\"s1\"}");
            assertFalse(new JSONObject(run.event("sdk.report.update.level.result")).getBoolean("ret"));
        }
    }

    @Test
    public void badPayJsonSendsNothing() throws Exception {
        run = GameRun.started();
        login();
        GameRun.call("sdk.pay.pay", "{\"billNo\":\"b1\",\"money\":6}");
        // The condition holds at once, so this returns on waitUntil's first check before the
        // absence checks run.
        GameRun.waitUntil("idle", () -> true);
        // This pay JSON carries only billNo and money, far fewer fields than a full order, and the
        // test expects no page, no result event and no 3002 request.
        assertEquals(0, PageManager.getPageCount());
        assertFalse(run.hasEvent("sdk.pay.pay.result"));
        assertEquals(0, run.server.requestCount(3002));
    }
}
