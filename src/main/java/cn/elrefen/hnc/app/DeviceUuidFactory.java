package cn.elrefen.hnc.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this install a stable id: made once, kept in SharedPreferences, and read back by every
 * later init.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_uuid";

    private static volatile String uuid;

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        uuid = id;
    }

    /**
     * null until init has run.
     */
    public static String getUUID() {
        return uuid;
    }
}
