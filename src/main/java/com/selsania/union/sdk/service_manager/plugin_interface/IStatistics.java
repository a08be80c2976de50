package com.selsania.union.sdk.service_manager.plugin_interface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics plugin (plugin type 10). No plugin is configured for it, so ChannelManager's
 * statistics stay null.
 */
public interface IStatistics {
    void openApp(JSONObject data);

    void onResume();

    void onPause();

    void userReg(JSONObject loginInfo);

    void userLogin(JSONObject loginInfo);

    void startPay(JSONObject payInfo) throws JSONException;

    /**
     * A paid order, reported by PayStatsReporter.
     */
    void paySuccess(JSONObject order);

    void reportRole(int dataType, JSONObject roleInfo);
}
