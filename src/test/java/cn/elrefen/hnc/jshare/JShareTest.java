/*
 * Checks the share bridge on a started app: the platform list, a direct share that fails until a
 * WeChat text activity is installed, the board dialog whose rows share or cancel with exactly one
 * result each, and the capture path. Share outcomes arrive as sdk.share.share.result events. Sent
 * shares are found by draining the started activities for ACTION_SEND. The board test also
 * restarts the game to check that the dialog attaches to the new activity.
 */
package cn.elrefen.hnc.jshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elrefen.hnc.GameRun;
import cn.elrefen.hnc.handler.HandlerMgr;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JShareTest {
    private static final String RESULT = "sdk.share.share.result";
    /**
     * The result JSON for a finished share, compared as exact text.
     */
    private static final String DONE = "{\"ret\":true,\"msg\":\"\"}";

    /** Installs WeChat with an activity that takes text shares. */
    private static void installWechat(GameRun run) throws Exception {
        // An activity in com.tencent.mm with a text/plain SEND filter is what lets a Wechat share
        // resolve here.
        ComponentName share = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(run.activity().getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(run.activity().getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    @Test
    public void platformsAreAJsonArrayOfNames() throws Exception {
        GameRun.started();
        JSONArray names = new JSONObject(GameRun.call("sdk.share.platforms", "")).getJSONArray("platform");
        // The order is checked too, since JSONArray.toString keeps the order in which entries were
        // added.
        assertEquals("[\"Wechat\",\"WechatMoments\",\"WechatFavorite\",\"QQ\",\"QZone\",\"SinaWeibo\",\"SinaWeiboMessage\"]",
                names.toString());
    }

    @Test
    public void shareToNamedPlatformNeedsItsApp() throws Exception {
        GameRun run = GameRun.started();
        String text = "{\"shareType\":1,\"platform\":\"Wechat\",\"title\":\"t\",\"desc\":\"come play\"}";
        // The call returns empty; success or failure arrives later as the result event.
        assertEquals("", GameRun.call("sdk.share.share", text));
        JSONObject failed = new JSONObject(run.event(RESULT));
        assertFalse(failed.getBoolean("ret"));
        // Without the app, ret is false, msg starts with the fixed failure prefix, and no SEND
        // intent is started.
        assertTrue(failed.getString("msg"), failed.getString("msg").startsWith("分享失败:"));
        assertEquals(null, sentShare(run));

        installWechat(run);
        GameRun.call("sdk.share.share", text);
        assertEquals(DONE, run.event(RESULT));
        Intent sent = sentShare(run);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("come play", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void boardPickGivesOneResultAndCloseOneCancel() throws Exception {
        GameRun run = GameRun.started();
        installWechat(run);
        String text = "{\"shareType\":1,\"desc\":\"come play\"}";
        GameRun.call("sdk.share.share", text);
        // With no platform named, the call shows a board dialog instead of sharing directly.
        List<TextView> rows = rows(ShadowDialog.getLatestDialog());
        List<String> labels = new ArrayList<>();
        for (TextView row : rows) {
            labels.add(row.getText().toString());
        }
        // type 1 (text) offers no QQ; the last row is Cancel
        assertEquals("[微信, 微信朋友圈, 微信收藏, QQ空间, 新浪微博]", labels.subList(0, 5).toString());
        assertEquals(6, rows.size());
        // The first row is WeChat, now installed, so tapping it shares at once.
        rows.get(0).performClick();
        assertEquals(DONE, run.event(RESULT));
        assertEquals("com.tencent.mm", sentShare(run).getPackage());

        GameRun.call("sdk.share.share", text);
        Dialog board = ShadowDialog.getLatestDialog();
        // Row 5 is the last row, Cancel, which closes the board and reports a cancel result.
        rows(board).get(5).performClick();
        assertFalse(board.isShowing());
        assertEquals("{\"ret\":false,\"msg\":\"分享取消\"}", run.event(RESULT));
        // A marker sent after the cancel: once it has arrived, a second result posted before it
        // would be in the scripts too, so hasEvent can rule one out.
        HandlerMgr.getInstance().sendEvent("test.mark", "");
        run.event("test.mark");
        assertFalse("no second result for either outcome", run.hasEvent(RESULT));
        assertEquals(null, sentShare(run));

        // the game started again in the same process shows the board on its new activity
        run.game.pause().stop().destroy();
        run = GameRun.started();
        GameRun.call("sdk.share.share", text);
        // The dialog's context wraps an activity, and its base context must be the new activity
        // rather than the destroyed one.
        assertSame(run.activity(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /** The share intent started since the last look, if any (the SDK starts other activities too). */
    private static Intent sentShare(GameRun run) {
        Intent share = null;
        // Drains every started activity and keeps the last SEND intent, skipping the others the
        // SDK starts.
        for (Intent i; (i = shadowOf(run.activity()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_SEND.equals(i.getAction())) {
                share = i;
            }
        }
        return share;
    }

    private static List<TextView> rows(Dialog board) {
        // The board's content view has one list as its first child, and each child of that list is
        // a TextView row.
        ViewGroup list = (ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void capturePathIsInTheFirstMediaDir() {
        GameRun run = GameRun.started();
        // Adds an external dir so that getExternalMediaDirs has an entry; the expected path is its
        // first entry plus /capture.
        ShadowEnvironment.addExternalDir("sdcard");
        assertEquals(run.activity().getExternalMediaDirs()[0].getAbsolutePath() + "/capture",
                GameRun.call("sdk.share.capture.path", ""));
    }
}
