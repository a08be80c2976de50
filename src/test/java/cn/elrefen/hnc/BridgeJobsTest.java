/*
 * Calls bridge handlers through GameRun.call on a started app and checks their string results and
 * side effects. These cover package metadata, a fixed server index, copying a cache file into
 * MediaStore images, opening a QQ group join link, forwarding script log lines to Bugly's log, and
 * setting Bugly's user id, data and version. Most results are small JSON objects compared as exact
 * text. Outcomes that come later are read as events posted to the engine bridge, and the Bugly log
 * is polled until every line is in it.
 */
package cn.elrefen.hnc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    @Test
    public void appMetadataComesFromThePackage() throws Exception {
        Activity game = GameRun.started().activity();
        PackageManager pm = game.getPackageManager();
        PackageInfo info = pm.getPackageInfo(game.getPackageName(), 0);
        // The version name and code must match PackageInfo from the package manager; the code
        // comes back as its decimal string.
        assertEquals(info.versionName, GameRun.call("app.version", ""));
        assertEquals(String.valueOf(info.versionCode), GameRun.call("app.versioncode", ""));
        assertEquals("com.x.selsania", GameRun.call("app.package.name", ""));
        assertEquals(game.getApplicationInfo().loadLabel(pm).toString(), GameRun.call("app.name", ""));
        String uuid = GameRun.call("app.uuid", "");
        // Throws IllegalArgumentException if the result is not a parseable UUID, which fails the
        // test.
        UUID.fromString(uuid);
        // A second start in the same JVM must return the same id, so the id is not generated anew
        // on each launch.
        GameRun.started();
        assertEquals("the id stays for this install", uuid, GameRun.call("app.uuid", ""));
    }

    @Test
    public void serverIndex() {
        GameRun.started();
        // Exact-text match, so the JSON spacing and key order must stay as written.
        assertEquals("{\"idx\":18}", GameRun.call("login.server.idx", ""));
    }

    @Test
    public void gallerySaveCopiesAnExistingFileOnly() throws Exception {
        Activity game = GameRun.started().activity();
        ContentResolver resolver = game.getContentResolver();
        File shot = new File(game.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});

        // A path that does not exist returns ret false before anything is inserted, which the
        // count of one below confirms.
        assertEquals("{\"ret\":false,\"msg\":\"\"}", GameRun.call("utils.save.img.gallery", shot.getPath() + ".gone"));
        assertEquals("{\"ret\":true,\"msg\":\"\"}", GameRun.call("utils.save.img.gallery", shot.getPath()));
        // The columns are id, display name and pending flag in that order, which getLong(0),
        // getString(1) and getInt(2) below depend on.
        try (Cursor saved = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.IS_PENDING}, null, null, null)) {
            assertEquals("only the existing file is saved", 1, saved.getCount());
            saved.moveToFirst();
            assertEquals("shot.png", saved.getString(1));
            // IS_PENDING 0 means the entry is no longer pending once its bytes are written.
            assertEquals("published", 0, saved.getInt(2));
            Uri copy = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0));
            try (InputStream in = resolver.openInputStream(copy)) {
                // The copy must hold the same three bytes as the source file.
                assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
            }
        }
    }

    /** A device below API 29, and a media store that takes no entry. */
    @Test
    public void gallerySaveOnAnOlderDeviceAndARefusedEntry() throws Exception {
        Activity game = GameRun.started().activity();
        File shot = new File(game.getCacheDir(), "shot.png");
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        int sdk = Build.VERSION.SDK_INT;
        // Reports API 28 so the handler runs as on a device below API 29; the finally restores the
        // real level so later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals("{\"ret\":true,\"msg\":\"\"}", GameRun.call("utils.save.img.gallery", shot.getPath()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // With RefusingMediaStore registered for the media authority, every insert returns null,
        // and the handler must then answer ret false.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        assertEquals("{\"ret\":false,\"msg\":\"\"}", GameRun.call("utils.save.img.gallery", shot.getPath()));
    }

    /** A media store whose insert fails, as a full or unmounted storage does. */
    public static class RefusingMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null Uri is how ContentResolver.insert reports to its caller that no row was
            // created.
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void qqGroupJoinOpensQq() throws Exception {
        GameRun run = GameRun.started();
        // With checkActivities on, startActivity throws when no activity resolves the intent, so
        // the first join attempt fails without QQ installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The handler returns empty at once; the outcome arrives afterwards as the qq.group.add
        // event.
        assertEquals("", GameRun.call("qq.group.add", "KEY1"));
        assertEquals("{\"ret\":false}", run.event("qq.group.add"));

        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        // Registers a QQ activity that answers VIEW intents with the mqqopensdkapi scheme, so the
        // second attempt resolves.
        shadowOf(run.activity().getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(run.activity().getPackageManager()).addIntentFilterForActivity(qq, filter);
        GameRun.call("qq.group.add", "KEY1");
        assertEquals("{\"ret\":true}", run.event("qq.group.add"));
        Intent join = shadowOf(run.activity()).getNextStartedActivity();
        // Other activities started in the meantime are skipped until the mqqopensdkapi link turns
        // up.
        while (!"mqqopensdkapi".equals(join.getScheme())) {
            join = shadowOf(run.activity()).getNextStartedActivity();
        }
        // The key is the last URL-encoded parameter, because %26k%3DKEY1 decodes to &k=KEY1.
        assertTrue(join.getDataString(), join.getDataString().endsWith("%26k%3DKEY1"));
    }

    @Test
    public void scriptLogsGoToBuglyLogAtTheirLevel() {
        GameRun.started();
        // Each level is sent to log.<level>, and the handler returns empty for all five.
        for (String level : new String[] {"v", "d", "i", "w", "e"}) {
            assertEquals("", GameRun.call("log." + level, "line " + level));
        }
        // The lines need not be in the log at once, so this polls until each appears with its
        // level letter and the JS tag.
        GameRun.waitUntil("the lines in Bugly's log", () -> {
            String log = buglyLog();
            return log.contains(" V JS: line v") && log.contains(" D JS: line d") && log.contains(" I JS: line i")
                    && log.contains(" W JS: line w") && log.contains(" E JS: line e");
        });
    }

    /** Bugly's log as it attaches it to a report (it has no public getter for it). */
    private static String buglyLog() {
        // Bugly's internal call returning its zipped log, or null when there is none; null is read
        // as an empty log.
        byte[] zipped = com.tencent.bugly.proguard.ao.a();
        if (zipped == null) {
            return "";
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipped))) {
            // Only the first zip entry is read, and it is taken to be the log text.
            zip.getNextEntry();
            return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wraps the checked exception so that this method can be called inside the
            // BooleanSupplier lambda.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void buglyIdsReachCrashReport() {
        Activity game = GameRun.started().activity();
        GameRun.call("bugly.userID", "player-7");
        // Each key of the JSON object becomes its own Bugly user-data entry, and the number 12 is
        // read back as the string "12".
        GameRun.call("bugly.userData", "{\"role\":\"r1\",\"level\":12}");
        GameRun.call("bugly.appversion", "2.3.4");
        assertEquals("player-7", CrashReport.getUserId());
        assertEquals("r1", CrashReport.getUserData(game, "role"));
        assertEquals("12", CrashReport.getUserData(game, "level"));
        assertEquals("2.3.4", CrashReport.getAppVer());

        // Truncated JSON still returns empty, and the keys stored earlier keep their values.
        assertEquals("", GameRun.call("bugly.userData", "{\"role\":"));
        assertEquals("bad JSON keeps the stored keys", "r1", CrashReport.getUserData(game, "role"));
    }
}
