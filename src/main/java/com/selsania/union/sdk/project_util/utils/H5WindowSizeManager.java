/*
 * Singleton that picks width and height for an H5 window type from up to three JSON configs, each
 * expected to hold a "ui" object mapping type names to entries with "w" and "h". The setters parse
 * and store the configs, and handleWidth and handleHeight search them in order: current version,
 * then current app, then default, each of the first two trying the type's entry and then its
 * "default" entry. Negative sizes become the device's full-screen dimension, and fixed sizes apply
 * when nothing matches.
 */
package com.selsania.union.sdk.project_util.utils;

import android.text.TextUtils;

import com.selsania.union.sdk.service_manager.ApplicationCache;

import org.json.JSONException;
import org.json.JSONObject;

public class H5WindowSizeManager {
    /**
     * Each is null until its setter gets a non-empty, valid JSON string; a null config is skipped
     * in the search.
     */
    private JSONObject currentVersionUiObject, currentAppUiObject, defaultUiObject;
    private static volatile H5WindowSizeManager instance;

    private H5WindowSizeManager() {
    }

    /**
     * Double-checked locking; volatile makes other threads see a fully built instance.
     */
    public static H5WindowSizeManager getInstance() {
        if (instance == null) {
            synchronized (H5WindowSizeManager.class) {
                if (instance == null) {
                    instance = new H5WindowSizeManager();

                }
            }
        }
        return instance;
    }

    public void setCurrentVersionUiObject(String currentVersionUiConfig) {
        this.currentVersionUiObject = getJsonObject(currentVersionUiConfig);
    }

    public void setCurrentAppUiConfig(String currentAppUiConfig) {
        this.currentAppUiObject = getJsonObject(currentAppUiConfig);
    }

    public void setDefaultUiConfig(String defaultUiConfig) {
        this.defaultUiObject = getJsonObject(defaultUiConfig);
    }

    /**
     * Returns null for empty input or invalid JSON instead of throwing.
     */
    private JSONObject getJsonObject(String uiConfig) {

        JSONObject currentObject = null;
        if (!TextUtils.isEmpty(uiConfig)) {
            try {
                currentObject = new JSONObject(uiConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currentObject;

    }

    private int getUiHeight(String oneUiConfigItem) throws JSONException {
        JSONObject uiJsonObject = new JSONObject(oneUiConfigItem);
        // optInt gives 0 when "h" is missing or not numeric, and the callers treat zero as no
        // value.
        return uiJsonObject.optInt("h");
    }

    private int getUiWidth(String oneUiConfigItem) throws JSONException {
        JSONObject uiJsonObject = new JSONObject(oneUiConfigItem);
        return uiJsonObject.optInt("w");
    }

    public void parsingConfig(String currentVersionUiConfig) {
        try {
            JSONObject jsonObject = new JSONObject(currentVersionUiConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Worked: version config ui {"popup":{"h":-1}} in portrait gives DeviceInfo's height through
     * getFullScreenHeight; {"popup":{"h":0}} falls through to that config's "default" entry.
     */
    public int handleHeight(String typeName) {

        try {
            if (currentVersionUiObject != null && currentVersionUiObject.has("ui")) {
                JSONObject uiObject = currentVersionUiObject.optJSONObject("ui");
                if (uiObject.has(typeName)) {
                    // optString turns an object entry into its JSON text, which getUiHeight parses
                    // again.
                    if (getUiHeight(uiObject.optString(typeName)) > 0) {
                        return getUiHeight(uiObject.optString(typeName));
                    } else if (getUiHeight(uiObject.optString(typeName)) < 0) {
                        return getFullScreenHeight(getUiHeight(uiObject.optString(typeName)));
                    }
                }
                // A missing "default" gives "" from optString, for which getJsonObject returns
                // null and this step is skipped.
                if (getJsonObject(uiObject.optString("default")) != null) {
                    if (getUiHeight(getJsonObject(uiObject.optString("default")).toString()) > 0) {
                        return getUiHeight(getJsonObject(uiObject.optString("default")).toString());
                    } else if (getUiHeight(getJsonObject(uiObject.optString("default")).toString()) < 0) {
                        return getFullScreenHeight(getUiHeight(getJsonObject(uiObject.optString("default")).toString()));
                    }
                }

            }
            // In this config only positive heights are taken; zero or negative continue to the
            // default config.
            if (currentAppUiObject != null && currentAppUiObject.has("ui")) {
                JSONObject uiObject = currentAppUiObject.optJSONObject("ui");
                if (uiObject.has(typeName)) {
                    if (getUiHeight(uiObject.optString(typeName)) > 0) {
                        return getUiHeight(uiObject.optString(typeName));
                    }
                }
                if (getJsonObject(uiObject.optString("default")) != null) {
                    if (getUiHeight(getJsonObject(uiObject.optString("default")).toString()) > 0) {
                        return getUiHeight(getJsonObject(uiObject.optString("default")).toString());
                    }
                }

            }
            if (defaultUiObject != null && defaultUiObject.has("ui")) {
                JSONObject uiObject = defaultUiObject.optJSONObject("ui");
                if (uiObject.has(typeName)) {
                    // The default config returns whatever "h" holds, including zero or negative,
                    // with no full-screen mapping.
                    return getUiHeight( defaultUiObject.optJSONObject("ui").optString(typeName));
                }
            }
        } catch (JSONException e) {
            // A JSONException from an entry that is not a JSON object ends the search and falls to
            // the fixed size.
            e.printStackTrace();
        }
        // Fixed height used when no config gives a value.
        return 596;
    }

    /**
     * Same search as handleHeight over "w", except the app config also maps negative widths to
     * full screen.
     */
    public int handleWidth(String typeName) {
        try {
            if (currentVersionUiObject != null && currentVersionUiObject.has("ui")) {
                JSONObject uiObject = currentVersionUiObject.optJSONObject("ui");
                if (uiObject.has(typeName)) {
                    if (getUiWidth(uiObject.optString(typeName)) > 0) {
                        return getUiWidth(uiObject.optString(typeName));
                    } else if (getUiWidth(uiObject.optString(typeName)) < 0) {
                        return getFullScreenWidth(getUiWidth(uiObject.optString(typeName)));
                    }
                }
                if (getJsonObject(uiObject.optString("default")) != null) {
                    if (getUiWidth(getJsonObject(uiObject.optString("default")).toString()) > 0) {
                        return getUiWidth(getJsonObject(uiObject.optString("default")).toString());
                    } else if (getUiWidth(getJsonObject(uiObject.optString("default")).toString()) < 0) {
                        return getFullScreenWidth(getUiWidth(getJsonObject(uiObject.optString("default")).toString()));
                    }
                }

            }
            if (currentAppUiObject != null && currentAppUiObject.has("ui")) {
                JSONObject uiObject = currentAppUiObject.optJSONObject("ui");
                if (uiObject.has(typeName)) {
                    if (getUiWidth(uiObject.optString(typeName)) > 0) {
                        return getUiWidth(uiObject.optString(typeName));
                    } else if (getUiWidth(uiObject.optString(typeName)) < 0) {
                        return getFullScreenWidth(getUiWidth(uiObject.optString(typeName)));
                    }
                }
                if (getJsonObject(uiObject.optString("default")) != null) {
                    if (getUiWidth(getJsonObject(uiObject.optString("default")).toString()) > 0) {
                        return getUiWidth(getJsonObject(uiObject.optString("default")).toString());
                    } else if (getUiWidth(getJsonObject(uiObject.optString("default")).toString()) < 0) {
                        return getFullScreenWidth(getUiWidth(getJsonObject(uiObject.optString("default")).toString()));
                    }
                }
            }
            if (defaultUiObject != null && defaultUiObject.has("ui")) {
                JSONObject uiObject = defaultUiObject.optJSONObject("ui");
                if (uiObject.has(typeName)) {
                    return getUiWidth( defaultUiObject.optJSONObject("ui").optString(typeName));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fixed width used when no config gives a value.
        return 634;
    }

    /**
     * In portrait the device height is used, in landscape the device width; non-negative input
     * passes through.
     */
    public int getFullScreenHeight(int height) {
        if (height < 0) {
            if (ApplicationCache.getInstance().isPortrait()) {
                return DeviceInfo.getInstance().getHeight();
            } else {
                return DeviceInfo.getInstance().getWidth();
            }
        }
        return height;
    }

    /**
     * Mirrors getFullScreenHeight: device width in portrait, device height in landscape.
     */
    public int getFullScreenWidth(int width) {
        if (width < 0) {
            if (ApplicationCache.getInstance().isPortrait()) {
              return   DeviceInfo.getInstance().getWidth();
            } else {
                return   DeviceInfo.getInstance().getHeight();
            }
          }
        return width;
    }

    public String getWebType(String url){
        // Returns the text between the first "#/" and any next one, e.g. "index.html#/pay" gives
        // "pay"; with no "#/" there is no index 1 and ArrayIndexOutOfBoundsException is thrown.
        return url.split("#/")[1];
    }
}
