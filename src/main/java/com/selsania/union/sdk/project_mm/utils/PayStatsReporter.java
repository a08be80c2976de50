package com.selsania.union.sdk.project_mm.utils;

import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.service_manager.module_account.AccountManager;
import com.selsania.union.sdk.service_manager.plugin_interface.IStatistics;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttp;
import com.selsania.union.sdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Reports a paid order to the statistics plugin: asks the union server for the order's state
 * (3004, params {"orderSn": order no.}) and hands the answer's data to IStatistics.paySuccess
 * when the server reports the order paid (orderStatus 2 or more).
 */
public class PayStatsReporter {
    private final HashMap<String, String> params;
    private final IStatistics statistics;

    public PayStatsReporter(HashMap<String, String> params, IStatistics statistics) {
        this.params = params;
        this.statistics = statistics;
    }

    public void report() {
        new UnionHttp(Constants.ApiType.API_TYPE_QURRY_ORDER_STATE, params, null, new UnionHttpListener() {
            @Override
            public void onSuccess(int requestCode, JSONObject resultJsonObj, Object obj) {
                if (AccountManager.isPaid(resultJsonObj)) {
                    statistics.paySuccess(resultJsonObj.optJSONObject("data"));
                } else {
                    LogUtils.e("支付统计未上报：" + resultJsonObj);
                }
            }

            @Override
            public void onFail(int errorCode, String failedMsg, Object obj) {
                LogUtils.e("支付统计查询订单失败：" + failedMsg);
            }
        }).startRequest();
    }
}
