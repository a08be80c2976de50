/*
 * Click handler for one menu item: it finds the MenuItemModel attached as the icon's tag and opens
 * whatever that model points to. An external item opens WebCommonActivity with a URL rebuilt from
 * the item's URL plus user, role, server and app fields. The URL gogo opens a FloatBallDialog
 * whose hide callback hides the float menu. Any other URL goes to BackNavigator with the item's
 * title, size and params.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selsania.union.sdk.project_mm.core.BackNavigator;
import com.selsania.union.sdk.project_mm.view.WebCommonActivity;
import com.selsania.union.sdk.project_mm.web_ui.view.FloatBallDialog;
import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;
import com.selsania.union.sdk.project_util.utils.AssetsUtil;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.UrlUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_init.model.MenuItemModel;

import java.util.HashMap;
import java.util.Map;

class MenuItemClickListener implements View.OnClickListener {
   final FloatIconClickListener iconClickListener;
   final ImageView iconView;

   MenuItemClickListener(FloatIconClickListener clickListener, ImageView view) {
      iconClickListener = clickListener;
      iconView = view;
   }

   @Override
   public void onClick(View v) {
      for (int i = 0; i < iconClickListener.items.size(); i++) {
         // Matching is by reference, so the tag must be the very model object held in items. Only
         // the first match is handled, and a click with no match does nothing.
         if (iconView.getTag() == iconClickListener.items.get(i)) {
            MenuItemModel itemModel = iconClickListener.items.get(i);
            String url = itemModel.getWebUrl();
            int width = itemModel.getWebWidth();
            int height = itemModel.getWebHeight();
            String title = itemModel.getItemTitle();
            String params = itemModel.getNextParam();
            itemModel.getTitleBarStyle();
            // A flag of 1 marks an external item; if its URL is empty, nothing is opened.
            if (itemModel.getbExternalWeb() == 1) {
               if (!TextUtils.isEmpty(url)) {
                  LogUtils.d(FloatMenu.TAG, "open float url = " + url);
                  HashMap<String, Object> paramsMap = UrlUtils.parseParams(url);
                  // Parsed URL params are added first, so these puts replace any parsed entry with
                  // the same key.
                  paramsMap.put("userId", ApplicationCache.getInstance().getUserId());
                  paramsMap.put("serverId", ApplicationCache.getInstance().getUserExtraData().getServerID());
                  paramsMap.put("serverName", ApplicationCache.getInstance().getUserExtraData().getServerName());
                  paramsMap.put("roleId", ApplicationCache.getInstance().getUserExtraData().getRoleID());
                  paramsMap.put("roleName", ApplicationCache.getInstance().getUserExtraData().getRoleName());
                  paramsMap.put("userName", ApplicationCache.getInstance().getUserModel().getUserName());
                  paramsMap.put("appId", ApplicationCache.getInstance().getmChannelConfig().getString("Union_APPID"));
                  paramsMap.put("source", AssetsUtil.getChannel());
                  paramsMap.put("questionStatus", 1);
                  paramsMap.put("phone", "");
                  paramsMap.put("questionContent", "");
                  paramsMap.put("questionTime", "");
                  paramsMap.put("questionImage", "");
                  String queryString = "";
                  // HashMap iteration order is unspecified, so the parameter order in the rebuilt
                  // URL may differ from the original.
                  for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                     Object entryKey = entry.getKey();
                     Object entryValue = entry.getValue();
                     queryString += entryKey + "=" + entryValue + "&";
                  }
                  url = url.split("\\?")[0] + "?" + queryString.substring(0, queryString.length() - 1);
                  LogUtils.d(FloatMenu.TAG, "open float url2 = " + url);
                  WebCommonActivity.start(ApplicationCache.getInstance().getmActivity(), url);
               }
            } else if (!TextUtils.isEmpty(url)) {
               // The value gogo opens the float-ball dialog instead of a page.
               if (url.equals("gogo")) {
                  FloatBallDialog dialog = new FloatBallDialog(iconClickListener.context);
                  dialog.setCallback(new MenuHideCallback(this));
                  dialog.show();
               } else {
                  BackNavigator.open(url, title, WebPage.TYPE_100, height, width, params);
               }
            }
            return;
         }
      }
   }
}
