/*
 * Registers a handler on login.server.idx that ignores its input and answers with the JSON
 * {"idx":18} every time.
 */
package cn.elrefen.hnc.server;

import android.app.Activity;

import cn.elrefen.hnc.handler.HandlerMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerIdx {
    private static final String SDK_LOGIN_SERVER_INDEX = "login.server.idx";

    public static void init(Activity activity) {
        HandlerMgr.getInstance().register(SDK_LOGIN_SERVER_INDEX, (data, event) -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("idx", 18);
                return jsonObject.toString();
            } catch (JSONException exception) {
                // If put fails, the error is posted and the caller receives an empty string.
                HandlerMgr.getInstance().postException(exception);
                return "";
            }
        });
    }
}
