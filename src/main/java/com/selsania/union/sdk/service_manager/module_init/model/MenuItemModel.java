/*
 * Copies one menu entry's fields once at construction into final fields, so an entry never changes
 * after InitModel builds it.
 */
package com.selsania.union.sdk.service_manager.module_init.model;

import org.json.JSONObject;

/**
 * One entry of the float menu, read from an element of the init answer's menuList.
 */
public class MenuItemModel {
    private final String webUrl;
    private final int webWidth;
    private final int webHeight;
    private final String itemTitle;
    private final String nextParam;
    private final String titleBarStyle;
    private final int bExternalWeb;
    private final int msgCount;
    private final String itemUrl;

    /**
     * Package-private, so only code in this package creates entries. Missing keys give "" and 0;
     * optInt also reads numeric text, so "320" gives 320 and "wide" gives 0.
     */
    MenuItemModel(JSONObject json) {
        // optString turns a non-string value into its text, so a numeric webUrl still arrives as a
        // string.
        webUrl = json.optString("webUrl");
        webWidth = json.optInt("webWidth");
        webHeight = json.optInt("webHeight");
        itemTitle = json.optString("itemTitle");
        nextParam = json.optString("nextParam");
        titleBarStyle = json.optString("titleBarStyle");
        bExternalWeb = json.optInt("bExternalWeb");
        msgCount = json.optInt("msgCount");
        itemUrl = json.optString("itemUrl");
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getWebWidth() {
        return webWidth;
    }

    public int getWebHeight() {
        return webHeight;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getNextParam() {
        return nextParam;
    }

    public String getTitleBarStyle() {
        return titleBarStyle;
    }

    public int getbExternalWeb() {
        return bExternalWeb;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getItemUrl() {
        return itemUrl;
    }
}
