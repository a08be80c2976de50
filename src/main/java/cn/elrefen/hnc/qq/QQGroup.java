/*
 * Registers the qq.group.add handler. The handler launches an intent that joins a QQ group from a
 * key, then reports whether the launch started.
 */
package cn.elrefen.hnc.qq;

import android.content.Intent;
import android.net.Uri;

import cn.elrefen.hnc.handler.HandlerMgr;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class QQGroup {
    public static void init() {
        HandlerMgr.getInstance().register("qq.group.add", (data, event) -> {
                // The handler returns an empty string at once. The real answer arrives later, once
                // the UI thread runs, as a qq.group.add event carrying a ret field of true or
                // false.
                Cocos2dxHelper.getActivity().runOnUiThread(() -> {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("ret", joinQQGroup(data));
                    } catch (JSONException exception) {
                        HandlerMgr.getInstance().postException(exception);
                    }
                    HandlerMgr.getInstance().sendEvent("qq.group.add", jsonObj.toString());
                });
                return "";
            });
     }

     static boolean joinQQGroup(String key) {
         Intent intent = new Intent();
         // The key is appended as the final query value.
         intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr" + "?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
         try {
             Cocos2dxHelper.getActivity().startActivity(intent);
             return true;
         } catch (Exception e) {
             HandlerMgr.getInstance().postException(e);
             return false;
         }
     }
}
