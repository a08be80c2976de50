/*
 * Stand-in for the JPush push service's cn.jpush.android.api.JPushInterface. No push server is
 * reached: the registration id, the stopped state and the tags are kept on the device in
 * SharedPreferences, and each tag operation's result (the given sequence and the tags held after
 * it) is broadcast to the receivers that the app's manifest declares for ACTION_MESSAGE.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    /**
     * The action the app's JPushMessageReceiver subclass is declared for in the manifest.
     */
    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_TAGS = "tags";

    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Gives this install its registration id the first time.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (sDebug) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    /**
     * "" until init has run.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> held = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<>()));
        held.addAll(tags);
        updateTags(context, sequence, held);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> held = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<>()));
        held.removeAll(tags);
        updateTags(context, sequence, held);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        updateTags(context, sequence, new HashSet<>(tags));
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the tags, then reports them to the app's declared receivers; with none declared the
     * result is only logged.
     */
    private static void updateTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, new JPushMessage(sequence, 0, new HashSet<>(tags)));
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            Log.w(TAG, "no receiver declared for " + ACTION_MESSAGE + ", tag result " + sequence + " not delivered");
            return;
        }
        context.sendBroadcast(intent);
    }
}
