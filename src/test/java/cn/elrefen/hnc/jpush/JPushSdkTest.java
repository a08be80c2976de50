/*
 * Exercises the push bridge: the registration id must be non-empty, and tag results arrive as
 * JPUSH_TAGS_CB events echoing the type and current tags. Stopping and resuming push must switch
 * JPUSH_IS_STOPPED between empty and "1".
 */
package cn.elrefen.hnc.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.elrefen.hnc.GameRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class JPushSdkTest {
    @Test
    public void registrationIdAndTagsComeBackThroughTheReceiver() throws Exception {
        GameRun run = GameRun.started();
        assertFalse(GameRun.call("JPUSH_REGIS_ID", "").isEmpty());

        // Type 0 adds tags; the duplicate "a" collapses, so the tags come back as a and b.
        assertEquals("", GameRun.call("JPUSH_SET_TAGS", "{\"type\":0,\"tags\":[\"a\",\"b\",\"a\"]}"));
        JSONObject added = new JSONObject(run.event("JPUSH_TAGS_CB"));
        assertEquals(0, added.getInt("type"));
        assertEquals("[a, b]", tags(added).toString());

        // Type 1 deletes b, leaving a from the earlier add.
        GameRun.call("JPUSH_SET_TAGS", "{\"type\":1,\"tags\":[\"b\"]}");
        JSONObject deleted = new JSONObject(run.event("JPUSH_TAGS_CB"));
        assertEquals(1, deleted.getInt("type"));
        assertEquals("[a]", tags(deleted).toString());
    }

    /**
     * Collects the tags into a TreeSet, so the comparison ignores both order and duplicates in the
     * returned array.
     */
    private static Set<String> tags(JSONObject result) throws Exception {
        JSONArray array = result.getJSONArray("tags");
        Set<String> tags = new TreeSet<>();
        for (int i = 0; i < array.length(); i++) {
            tags.add(array.getString(i));
        }
        return tags;
    }

    @Test
    public void stopAndResumePush() {
        GameRun.started();
        // Empty means push is running and "1" means it is stopped.
        assertEquals("", GameRun.call("JPUSH_IS_STOPPED", ""));
        assertEquals("", GameRun.call("JPUSH_STOP_PUSH", ""));
        assertEquals("1", GameRun.call("JPUSH_IS_STOPPED", ""));
        assertEquals("", GameRun.call("JPUSH_RESUME_PUSH", ""));
        assertEquals("", GameRun.call("JPUSH_IS_STOPPED", ""));
    }
}
