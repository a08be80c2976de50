package com.selsania.union.sdk.project_mm.web_ui.floatview;

import com.selsania.union.sdk.project_mm.web_ui.view.HideCallback;

class MenuHideCallback implements HideCallback {
   final MenuItemClickListener itemClickListener;

   MenuHideCallback(MenuItemClickListener listener) {
      itemClickListener = listener;
   }

   @Override
   public void onHide() {
      // The float-ball dialog's hide button also hides the float menu.
      itemClickListener.iconClickListener.menu.hide();
   }
}
