package com.selsania.union.sdk.service_manager.purchase;

import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.service_manager.CallBackManager;
import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttp;

import java.util.HashMap;

/**
 * Pay requests. Each answer becomes an event on CallBackManager: status 0 with the answer's data,
 * or the server's result code (-1 for a transport error) with its message. The data is never null
 * (an empty object when the answer has none).
 */
public class PurchaseManager {
    private static volatile PurchaseManager instance;

    private PurchaseManager() {
    }

    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                if (instance == null) {
                    instance = new PurchaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 3001 → event 1008 with {paySwitch, storePay}.
     */
    public void requestPayList(String money) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("money", money);
        request(Constants.ApiType.API_TYPE_GET_PAY_LIST, params, Constants.ChannelEventType.NOTICE_EVENT_GQTYPE);
    }

    /**
     * 3002 → event 1007 with {orderSn, payFlag, extraInfo, payParm, payAuth}.
     */
    public void createOrder(PayInfo payInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("money", text(payInfo.getMoney()));
        params.put("productId", text(payInfo.getProductId()));
        params.put("productName", text(payInfo.getProductName()));
        params.put("billNo", text(payInfo.getBillNo()));
        params.put("roleId", text(payInfo.getRoleId()));
        params.put("extraInfo", text(payInfo.getExtraInfo()));
        request(Constants.ApiType.API_TYPE_CREATE_ORDER, params, Constants.ChannelEventType.NOTICE_EVENT_CREATE_ORDER);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private void request(int apiType, HashMap<String, String> params, int event) {
        new UnionHttp(apiType, params, null, CallBackManager.getInstance().answerAsEvent(event)).startRequest();
    }
}
