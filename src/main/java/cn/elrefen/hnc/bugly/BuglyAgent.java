/*
 * Connects script-side logging and error reporting to the Bugly crash reporter. initSDK starts the
 * reporter and attaches device and build user data. It then registers named handlers with the
 * handler manager, so script events such as log.i or bugly.exception reach the matching static
 * method here, and it routes the manager's own errors and log lines into the reporter. The log
 * methods all write under the tag "JS", and every registered handler returns an empty string.
 */
package cn.elrefen.hnc.bugly;

import android.content.Context;
import android.provider.Settings;

import cn.elrefen.hnc.handler.HandlerMgr;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class BuglyAgent {
    public static void d(String content) {
        BuglyLog.d("JS", content);
    }

    public static void e(String content) {
        BuglyLog.e("JS", content);
    }

    /**
     * Expects a JSON object with string fields name, message and stack, and files them as a
     * reported exception with category 5. If the text is not JSON or a field is missing, the parse
     * error itself is reported as a caught exception instead.
     */
    public static String exception(String data, String eventName) {
        try {
            JSONObject json = new JSONObject(data);
            String message = json.getString("message");
            postException(5, json.getString("name"), message, json.getString("stack"));
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return "";
    }

    public static void i(String content) {
        BuglyLog.i("JS", content);
    }

    /**
     * Must run before any script log or bugly event arrives, since those events are only routed
     * once this method registers them. The device id comes from the system ANDROID_ID setting, and
     * the apk version and channel are fixed strings.
     */
    public static void initSDK(Context context, String appID) {
        CrashReport.initCrashReport(context.getApplicationContext(), appID, false);
        String android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        CrashReport.putUserData(context, "deviceid", android_id);
        CrashReport.putUserData(context, "apkVer", "0.11.2");
        CrashReport.setAppChannel(context, "cmtaptap1");
        HandlerMgr manager = HandlerMgr.getInstance();
        manager.register("log.i", (String data, String eventName) -> {
            BuglyAgent.i(data);
            return "";
        });
        manager.register("log.v", (String data, String eventName) -> {
            BuglyAgent.v(data);
            return "";
        });
        manager.register("log.d", (String data, String eventName) -> {
            BuglyAgent.d(data);
            return "";
        });
        manager.register("log.e", (String data, String eventName) -> {
            BuglyAgent.e(data);
            return "";
        });
        manager.register("log.w", (String data, String eventName) -> {
            BuglyAgent.w(data);
            return "";
        });

        manager.register("bugly.exception", BuglyAgent::exception);
        manager.register("bugly.userID", (String data, String eventName) -> {
            CrashReport.setUserId(data);
            return "";
        });
        manager.register("bugly.enable", (String data, String eventName) -> {
            // Reporting is turned on only for the exact text "1"; any other value turns it off.
            CrashReport.enableBugly(data.equals("1"));
            return "";
        });
        manager.register("bugly.userData", BuglyAgent::userData);
        manager.register("bugly.appversion", (String data, String eventName) -> {
            CrashReport.setAppVersion(context.getApplicationContext(), data);
            return "";
        });
        // From here on, errors and log lines the handler manager produces go to the crash
        // reporter.
        manager.setHandlerError(CrashReport::postCatchedException);
        manager.setHandlerLog(BuglyLog::i);
    }

    /**
     * Overload that sends no extra key-value data with the exception.
     */
    public static void postException(int category, String exceptionName, String exceptionMessage, String stack) {
        postException(category, exceptionName, exceptionMessage, stack, null);
    }

    public static void postException(int category, String exceptionName, String exceptionMessage, String stack, Map<String, String> extra) {
        CrashReport.postException(category, exceptionName, exceptionMessage, stack, extra);
    }

    /**
     * Copies every key of a JSON object into the crash report's user data, reading each value as a
     * string. If the text is not a JSON object, nothing is stored and the parse error is reported.
     */
    public static String userData(String data, String eventName) {
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                CrashReport.putUserData(Cocos2dxHelper.getActivity(), key, json.getString(key));
            }
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
        }
        return "";
    }

    public static void v(String content) {
        BuglyLog.v("JS", content);
    }

    public static void w(String content) {
        BuglyLog.w("JS", content);
    }
}
