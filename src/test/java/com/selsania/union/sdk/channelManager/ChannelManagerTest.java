/*
 * Exercises ChannelManager through the game bridge and directly: the float location call sets the
 * singleton's floatMode and floatScale, account and quick logins answer through their own
 * listeners, and a raised server version followed by a restart triggers a hot update. Each test
 * keeps the game in run. closeGame puts the server's last version back to 1.0.0 before ending the
 * game, so a raised version does not reach the next test.
 */
package com.selsania.union.sdk.channelManager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageInfo;

import cn.elrefen.hnc.GameRun;

import com.selsania.union.sdk.api.SDKAPI;
import com.selsania.union.sdk.project_util.utils.SharePreferenceUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_account.model.UserModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's float location ids, logins with account and password or a new quick account, and the
 * hot update an init model with a newer version starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private GameRun run;

    @After
    public void closeGame() {
        // Reset before destroying the game, so the next game started sees version 1.0.0.
        run.server.setLastVersion("1.0.0");
        run.game.pause().stop().destroy();
    }

    @Test
    public void floatLocationNamesMapToSdkLocations() {
        run = GameRun.started();
        ChannelManager channel = ChannelManager.getInstance();
        // Each row holds the input, the expected floatMode and the expected floatScale; "LEFT:0.3"
        // gives 9 and 0.3, a non-numeric suffix as in "LEFT:abc" keeps 0.5, and "MIDDLE" gives 8,
        // the same as "CENTER_LEFT".
        String[][] cases = {
                {"LEFT:0.3", "9", "0.3"}, {"RIGHT", "16", "0.5"}, {"LEFT:abc", "9", "0.5"},
                {"TOP_LEFT", "1", "0.5"}, {"TOP_RIGHT", "3", "0.5"}, {"CENTER_RIGHT", "4", "0.5"},
                {"CENTER_LEFT", "8", "0.5"}, {"BOTTOM_LEFT", "7", "0.5"}, {"BOTTOM_RIGHT", "5", "0.5"},
                {"TOPCENTERALIGN_LEFT", "2", "0.5"}, {"TOPCENTERALIGN_RIGHT", "6", "0.5"}, {"MIDDLE", "8", "0.5"}};
        for (String[] c : cases) {
            GameRun.call("sdk.login.float.location", c[0]);
            // The input string is the assertion message, so a failure names its row.
            assertEquals(c[0], Integer.parseInt(c[1]), channel.floatMode);
            // Delta 0 demands the exact float, for example 0.3f parsed from "0.3".
            assertEquals(c[0], Float.parseFloat(c[2]), channel.floatScale, 0f);
        }
    }

    @Test
    public void accountAndQuickLoginsAnswerTheirOwnListeners() {
        run = GameRun.started();
        GameRun.call("sdk.login.login", "");
        run.event("sdk.login.login.result");
        // The login above caches this user model; its stored name and password feed the account
        // login.
        UserModel user = ApplicationCache.getInstance().getUserModel();
        List<String> results = new ArrayList<>();
        ChannelManager.getInstance().loginWithAccount(user.getUserName(), user.getPassword(),
                (type, success, data, code, msg) -> results.add("account " + type + " " + success));
        // Waiting for the first answer before starting the quick login keeps the two results in a
        // fixed order.
        GameRun.waitUntil("account login answer", () -> results.size() == 1);
        SDKAPI.getmInstence().quickLogin((type, success, data, code, msg) -> results.add("quick " + type + " " + success));
        GameRun.waitUntil("quick login answer", () -> results.size() == 2);
        // Both listeners are called with type 2 and success true.
        assertEquals("[account 2 true, quick 2 true]", results.toString());
    }

    @Test
    public void newerVersionDownloadsAndUnpacksHotUpdate() throws Exception {
        run = GameRun.started();
        run.server.setLastVersion("1.0.1");
        run.game.pause().stop().destroy();
        // The raised version takes effect only in a game started after it was set, hence the
        // restart.
        run = GameRun.started();
        Activity activity = run.activity();
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // The directory name joins versionCode and versionName with no separator, so versionCode 1
        // with versionName "1.0" gives "11.0/version.txt" under the newdex directory.
        File unpacked = new File(activity.getDir("newdex", Activity.MODE_PRIVATE),
                info.versionCode + "" + info.versionName + "/version.txt");
        // the new version is recorded once the package is unpacked
        GameRun.waitUntil("hot update", () -> "1.0.1".equals(SharePreferenceUtils.getString(activity, "Client_VERSION")));
        // The file is read as UTF-8 and trimmed, so a trailing newline does not matter.
        assertEquals("version=1.0.1", new String(Files.readAllBytes(unpacked.toPath()), StandardCharsets.UTF_8).trim());
    }
}
