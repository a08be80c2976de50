/*
 * Reports player events to the SDK for four ids. doEvent parses the params into a PlayerAPIInfo
 * through ReportAPI, posts the submission to the UI thread, and always returns an empty string.
 * onReport copies the player fields into UserExtraData and picks the data type from the id. The
 * SDK's answer is handed back to ReportAPI, tagged with that same id.
 */
package cn.elrefen.hnc.selsania;

import cn.elrefen.hnc.handler.Handler;
import cn.elrefen.hnc.handler.HandlerMgr;
import cn.elrefen.hnc.report.PlayerAPIInfo;
import cn.elrefen.hnc.report.ReportAPI;

import com.selsania.union.sdk.api.SDKAPI;
import com.selsania.union.sdk.service_manager.module_account.model.UserExtraData;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SDKReport implements Handler {

    private static volatile SDKReport instance = null;

    private SDKReport() {
    }

    public static SDKReport getInstance() {
        if (null == instance) {
            synchronized (SDKPay.class) {
                if (null == instance) {
                    instance = new SDKReport();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the UI thread; fills the fields shared by all four report kinds before choosing the
     * type.
     */
    private void onReport(PlayerAPIInfo info, String id) {
        UserExtraData data = new UserExtraData();
        //money
        data.setMoneyNum(info.money);
        //role id
        data.setRoleID(info.id);
        //role level
        data.setRoleLevel(String.valueOf(info.level));
        //rolename
        data.setRoleName(info.name);
        //servername
        data.setServerName(info.serverName);
        switch (id) {
            case "sdk.report.enter": {
                //data type: 1、enter server 5、exit server
                data.setDataType(1);
            }
            break;

            case "sdk.report.update.name": {
                //data type: 3、level up 4、update name
                data.setDataType(4);
            }
            break;

            case "sdk.report.update.level": {
                //data type: 3、level up 4、update name
                data.setDataType(3);
            }
            break;

            case "sdk.report.exit": {
                //data type: 1、enter server 5、exit server
                data.setDataType(5);
            }
            break;
            default:
                break;
        }
        // The id is captured in the callback so that ReportAPI can tell which report a result
        // belongs to, e.g. an update.level submission (type 3) answers with
        // "sdk.report.update.level".
        SDKAPI.getmInstence().submitExtraData(data, (type, success, result, errorCode, errorMsg) -> ReportAPI.getInstance().sendReportResult(id, success, errorCode, errorMsg));
    }

    @Override
    public String doEvent(String params, String id) {
        // Unparsable params send nothing and produce no report result, yet the reply is still
        // empty.
        PlayerAPIInfo info = ReportAPI.getInstance().getPlayerInfo(params);
        if (info != null) {
            Cocos2dxHelper.getActivity().runOnUiThread(() -> onReport(info, id));
        }
        return "";
    }

    public void init() {
        HandlerMgr agent = HandlerMgr.getInstance();
        agent.register("sdk.report.enter", this);
        agent.register("sdk.report.exit", this);
        agent.register("sdk.report.update.level", this);
        agent.register("sdk.report.update.name", this);
    }
}
