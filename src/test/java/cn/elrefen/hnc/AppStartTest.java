/*
 * Boots the app from its launcher through GameRun.started, which also waits for the SDK init
 * result. It then checks that the engine helper points at the game activity and that HandlerMgr
 * has a handler for every id in IDS.
 */
package cn.elrefen.hnc;

import static org.junit.Assert.assertTrue;

import cn.elrefen.hnc.handler.HandlerMgr;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The ids whose registration is checked; the loop passes each id as the failure message, so a
     * missing one is named in the report.
     */
    private static final String[] IDS = {
            "log.i", "bugly.userID", "app.version", "app.uuid", "utils.save.img.gallery", "qq.group.add",
            "login.server.idx", "sdk.share.share", "JPUSH_SET_TAGS", "sdk.ad.load.ad", "sdk.login.login",
            "sdk.pay.pay", "sdk.report.enter", "app.sdk.channel", "app.url"};

    @Test
    public void launcherStartsGameAndRegistersEveryBridgePart() {
        GameRun run = GameRun.started();
        // Identity comparison, not equals: the helper must hold this exact activity instance.
        assertTrue(Cocos2dxHelper.getActivity() == run.activity());
        for (String id : IDS) {
            assertTrue(id, HandlerMgr.hasHandler(id));
        }
    }
}
