/*
 * Parses player-report JSON into PlayerAPIInfo and sends report outcomes back as events through
 * HandlerMgr. The four SDK_REPORT constants are event names. sendReportResult replies on whichever
 * event it is given, with ".result" appended.
 */
package cn.elrefen.hnc.report;

import cn.elrefen.hnc.handler.HandlerMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAPI {
    public static final String SDK_REPORT_ENTER = "sdk.report.enter";
    public static final String SDK_REPORT_UPDATE_LEVEL = "sdk.report.update.level";
    public static final String SDK_REPORT_EXIT = "sdk.report.exit";
    public static final String SDK_REPORT_UPDATE_NAME = "sdk.report.update.name";
    private volatile static ReportAPI instance;

    private ReportAPI() {}

    /**
     * Creates the single instance lazily under a lock; volatile makes the published instance
     * visible to readers that skip the lock.
     */
    public static ReportAPI getInstance() {
        if (instance == null) {
            synchronized (ReportAPI.class) {
                if (instance == null) {
                    instance = new ReportAPI();
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public PlayerAPIInfo getPlayerInfo(String jsonStr) {
        try {
            // All five keys are required. A missing key, or a non-numeric level or money, throws,
            // and the method posts the error and returns null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            PlayerAPIInfo info = new PlayerAPIInfo();
            info.id = jsonObject.getString("id");
            info.level = jsonObject.getInt("level");
            info.name = jsonObject.getString("name");
            info.money = jsonObject.getInt("money");
            info.serverName = jsonObject.getString("serverName");
            return info;
        } catch (JSONException exception) {
            HandlerMgr.getInstance().postException(exception);
            return null;
        }
    }

    public void sendReportResult(String event, boolean result, int code, String msg) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ret", result);
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            // For example, event sdk.report.exit gives sdk.report.exit.result with payload
            // {"ret":true,"code":0,"msg":"ok"}. On a JSONException nothing is sent.
            HandlerMgr.getInstance().sendEvent(event + ".result", jsonObj.toString());
        } catch (JSONException exception) {
            HandlerMgr.getInstance().postException(exception);
        }
    }
}
