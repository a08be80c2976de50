/*
 * Handles the single payment id: PayAPI parses the params, a parsed request is posted to the UI
 * thread and sent to the SDK, and the caller immediately gets {"ret":true} or {"ret":false}. That
 * flag only says whether the request was accepted; the payment outcome comes later through
 * PayAPI.sendPayResult.
 */
package cn.elrefen.hnc.selsania;

import cn.elrefen.hnc.handler.Handler;
import cn.elrefen.hnc.handler.HandlerMgr;
import cn.elrefen.hnc.pay.PayAPI;
import cn.elrefen.hnc.pay.PayAPIInfo;

import com.selsania.union.sdk.api.SDKAPI;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKPay implements Handler {

    private static volatile SDKPay instance = null;

    private SDKPay() {
    }

    public static SDKPay getInstance() {
        if (null == instance) {
            synchronized (SDKPay.class) {
                if (null == instance) {
                    instance = new SDKPay();
                }
            }
        }
        return instance;
    }

    private void onPay(PayAPIInfo info) {
        PayInfo payInfo = new PayInfo();
        payInfo.setRatio(info.ratio);
        payInfo.setBillNo(info.billNo);
        payInfo.setBuyNum(info.buyNum);
        // The amount is multiplied by 100 before being turned into a string.
        payInfo.setMoney(String.valueOf(info.money * 100));
        payInfo.setProductId(info.productId);
        payInfo.setProductName(info.name);
        payInfo.setProductDesc(info.desc);
        payInfo.setRoleId(info.roleId);
        payInfo.setExtraInfo(info.ext);
        // The result callback forwards only success, error code and message; type and data are
        // dropped.
        SDKAPI.getmInstence().onPay(Cocos2dxHelper.getActivity(), payInfo, (type, success, data, errorCode, errorMsg) -> PayAPI.getInstance().sendPayResult(success, errorCode, errorMsg));
    }

    @Override
    public String doEvent(String params, String id) {
        // Any other id returns an empty string.
        if ("sdk.pay.pay".equals(id)) {
            PayAPIInfo info = PayAPI.getInstance().getPayInfo(params);
            if (info != null) {
                Cocos2dxHelper.getActivity().runOnUiThread(() -> onPay(info));
            }
            JSONObject obj = new JSONObject();
            try {
                // ret mirrors whether parsing succeeded, e.g. unparsable params give {"ret":false}
                // and nothing is posted.
                obj.put("ret", info != null);
            } catch (JSONException e) {
                HandlerMgr.getInstance().postException(e);
            }
            return obj.toString();
        }
        return "";
    }

    public void init() {
        HandlerMgr.getInstance().register("sdk.pay.pay", this);
    }
}
