/*
 * Bridges share requests between JSON and ShareAPIInfo and reports share outcomes as events
 * through HandlerMgr. getPlatformData encodes a platform list, getShareInfo decodes a request, and
 * sendShareResult sends the reply on SDK_SHARE_SHARE_RESULT. JSON errors are posted to HandlerMgr
 * instead of being thrown.
 */
package cn.elrefen.hnc.share;

import cn.elrefen.hnc.handler.HandlerMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAPI {
    public static final String SDK_SHARE_PLATFORMS = "sdk.share.platforms";
    public static final String SDK_SHARE_SHARE = "sdk.share.share";
    public static final String SDK_SHARE_SHARE_RESULT = "sdk.share.share.result";
    public static final String SDK_SHARE_CAPTURE_PATH = "sdk.share.capture.path";
    private volatile static ShareAPI instance;

    private ShareAPI() {}

    /**
     * Double-checked locking on the class; the volatile field keeps a half-built instance from
     * being seen.
     */
    public static ShareAPI getInstance() {
        if (instance == null) {
            synchronized (ShareAPI.class) {
                if (instance == null) {
                    instance = new ShareAPI();
                }
            }
        }
        return instance;
    }

    public String getPlatformData(String[] platforms) {
        JSONObject jsonObj = new JSONObject();
        try {
            // For platforms {"a","b"} the result is {"platform":["a","b"]}. After a JSONException
            // the method falls through and returns an empty string.
            jsonObj.put("platform", new JSONArray(platforms));
            return jsonObj.toString();
        } catch (JSONException exception) {
            HandlerMgr.getInstance().postException(exception);
        }
        return "";
    }

    public ShareAPIInfo getShareInfo(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ShareAPIInfo info = new ShareAPIInfo();
            // shareType is the only required key: without it the method posts the error and
            // returns null, while any other absent key becomes null. For
            // {"shareType":2,"imgPath":"x"} you get an image share with null platform, title, desc
            // and url.
            info.platform = jsonObject.has("platform") ? jsonObject.getString("platform") : null;
            info.shareType = jsonObject.getInt("shareType");
            info.title = jsonObject.has("title") ? jsonObject.getString("title") : null;
            info.desc = jsonObject.has("desc") ? jsonObject.getString("desc") : null;
            info.imgPath = jsonObject.has("imgPath") ? jsonObject.getString("imgPath") : null;
            info.url = jsonObject.has("url") ? jsonObject.getString("url") : null;
            return info;
        } catch (JSONException exception) {
            HandlerMgr.getInstance().postException(exception);
            return null;
        }
    }

    public void sendShareResult(boolean result, String msg) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ret", result);
            jsonObj.put("msg", msg);
            HandlerMgr.getInstance().sendEvent(SDK_SHARE_SHARE_RESULT, jsonObj.toString());
        } catch (JSONException exception) {
            HandlerMgr.getInstance().postException(exception);
        }
    }
}
