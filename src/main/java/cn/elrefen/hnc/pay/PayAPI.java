/*
 * Converts payment requests between JSON text and PayAPIInfo, and reports payment outcomes back as
 * events through HandlerMgr. getPayInfo parses an incoming request, and sendPayResult builds the
 * reply and sends it under SDK_PAY_PAY_RESULT. Parse and build errors go to
 * HandlerMgr.postException instead of being thrown.
 */
package cn.elrefen.hnc.pay;

import cn.elrefen.hnc.handler.HandlerMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAPI {
    public static final String SDK_PAY_PAY = "sdk.pay.pay";
    public static final String SDK_PAY_PAY_RESULT = "sdk.pay.pay.result";
    private volatile static PayAPI instance;

    private PayAPI() {}

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static PayAPI getInstance() {
        if (instance == null) {
            synchronized (PayAPI.class) {
                if (instance == null) {
                    instance = new PayAPI();
                }
            }
        }
        return instance;
    }

    public void init() {
    }

    public PayAPIInfo getPayInfo(String jsonStr) {
        try {
            // Every key is read with getString or getInt. A missing key, or a non-numeric buyNum,
            // money or ratio, throws, and the whole request yields null.
            JSONObject jsonObject = new JSONObject(jsonStr);
            PayAPIInfo info = new PayAPIInfo();
            info.billNo = jsonObject.getString("billNo");
            info.buyNum = jsonObject.getInt("buyNum");
            info.money = jsonObject.getInt("money");
            info.ratio = jsonObject.getInt("ratio");
            info.productId = jsonObject.getString("productId");
            info.name = jsonObject.getString("name");
            info.desc = jsonObject.getString("desc");
            info.roleId = jsonObject.getString("roleId");
            info.ext = jsonObject.getString("ext");
            return info;
        } catch (JSONException exception) {
            HandlerMgr.getInstance().postException(exception);
            return null;
        }
    }

    public void sendPayResult(boolean result, int code, String msg) {
        String data = "";
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("result", result);
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            data = jsonObj.toString();
        } catch (JSONException exception) {
            HandlerMgr.getInstance().postException(exception);
        }
        // The event is sent even when building failed, and then its payload is the empty string.
        HandlerMgr.getInstance().sendEvent(SDK_PAY_PAY_RESULT, data);
    }
}
