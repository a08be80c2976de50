package com.selsania.union.sdk.service_manager.module_purchase.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay-list answer (3001): paySwitch 0 creates the order natively, any other value pays in the
 * H5 cashier; storePay is the pay flag.
 */
public class PayListResModel {
    private int paySwitch;
    private String storePay = "";

    public void createModelFromJsonObject(JSONObject json) throws JSONException {
        paySwitch = json.getInt("paySwitch");
        storePay = json.optString("storePay");
    }

    public int getPaySwitch() {
        return paySwitch;
    }

    public String getStorePay() {
        return storePay;
    }
}
