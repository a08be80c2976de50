/*
 * Reads the init answer into flat fields and a list of MenuItemModel, replacing every field on
 * each call rather than merging.
 */
package com.selsania.union.sdk.service_manager.module_init.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The init answer (1101). Missing keys give "", 0, false and an empty menu list.
 */
public class InitModel {
    private boolean switchLogin;
    private String lastVer = "";
    private String hotUrl = "";
    private boolean loginAuth;
    private int isFastLogin;
    private String apkUrl = "";
    private String kfQQ = "";
    private String kfUrl = "";
    private String floatIconUrl = "";
    private ArrayList<MenuItemModel> menuList = new ArrayList<MenuItemModel>();

    /**
     * A null answer keeps the previous values; any other answer resets fields whose keys are
     * missing to their defaults.
     */
    public void createModelFromJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        // Only the number 1 counts as on: 0, 2 or a missing key give false; loginAuth follows the
        // same rule, while isFastLogin keeps the raw number.
        switchLogin = json.optInt("switchLogin") == 1;
        lastVer = json.optString("lastVer");
        hotUrl = json.optString("hotUrl");
        loginAuth = json.optInt("loginAuth") == 1;
        isFastLogin = json.optInt("isFastLogin");
        apkUrl = json.optString("apkUrl");
        kfQQ = json.optString("kfQQ");
        kfUrl = json.optString("kfUrl");
        floatIconUrl = json.optString("floatIconUrl");
        // A new list each call, so a list taken earlier from getMenuList keeps the old entries.
        menuList = new ArrayList<MenuItemModel>();
        JSONArray menus = json.optJSONArray("menuList");
        for (int i = 0; menus != null && i < menus.length(); i++) {
            // Elements that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            JSONObject item = menus.optJSONObject(i);
            if (item != null) {
                menuList.add(new MenuItemModel(item));
            }
        }
    }

    public boolean isSwitchLogin() {
        return switchLogin;
    }

    public String getLastVer() {
        return lastVer;
    }

    public String getHotUrl() {
        return hotUrl;
    }

    /**
     * True when the server forces a real-name check at login.
     */
    public boolean isLoginAuth() {
        return loginAuth;
    }

    public int getIsFastLogin() {
        return isFastLogin;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getKfQQ() {
        return kfQQ;
    }

    public String getKfUrl() {
        return kfUrl;
    }

    public String getFloatIconUrl() {
        return floatIconUrl;
    }

    public ArrayList<MenuItemModel> getMenuList() {
        return menuList;
    }
}
