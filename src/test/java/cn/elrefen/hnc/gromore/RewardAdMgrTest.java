/*
 * Loads a rewarded ad for a role and checks that a play before the ad is cached drops the command,
 * while a play after caching sends it. It then destroys the game while a load is under way and
 * checks that a fresh start can still cache an ad.
 */
package cn.elrefen.hnc.gromore;

import static org.junit.Assert.assertEquals;

import cn.elrefen.hnc.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdMgrTest {
    @Test
    public void rewardedAdLoadsPlaysAndVerifies() {
        GameRun run = GameRun.started();
        assertEquals("", GameRun.call("sdk.ad.load.ad", "role-1"));
        // sdk.ad.is.loading returns empty until an ad is cached and "1" after that.
        assertEquals("loading", "", GameRun.call("sdk.ad.is.loading", ""));

        // played before the ad is ready: the command is dropped
        GameRun.call("sdk.ad.play.ad", "{\"roleID\":\"role-1\",\"cmdId\":\"cmd-0\"}");
        assertEquals("cmd-0", run.event("sdk.ad.del.data"));

        GameRun.waitUntil("the ad is cached", () -> "1".equals(GameRun.call("sdk.ad.is.loading", "")));
        GameRun.call("sdk.ad.play.ad", "{\"roleID\":\"role-1\",\"cmdId\":\"cmd-1\"}");
        // Once an ad is cached, play sends the command id back as sdk.ad.send.data.
        assertEquals("cmd-1", run.event("sdk.ad.send.data"));

        // the game ends while a load is under way; started again, it loads ads as before
        GameRun.waitUntil("the next ad is cached", () -> "1".equals(GameRun.call("sdk.ad.is.loading", "")));
        GameRun.call("sdk.ad.load.ad", "role-2");
        // Tears the activity down during a load, so the next start must not be blocked by state
        // left from this run.
        run.game.pause().stop().destroy();
        GameRun.started();
        GameRun.call("sdk.ad.load.ad", "role-2");
        GameRun.waitUntil("an ad is cached", () -> "1".equals(GameRun.call("sdk.ad.is.loading", "")));
    }
}
