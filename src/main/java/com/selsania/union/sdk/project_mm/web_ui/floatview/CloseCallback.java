package com.selsania.union.sdk.project_mm.web_ui.floatview;

import com.selsania.union.sdk.project_mm.web_ui.view.HideCallback;

class CloseCallback implements HideCallback {
   final MenuItemClickListener itemClickListener;

   CloseCallback(MenuItemClickListener listener) {
      itemClickListener = listener;
   }

   @Override
   public void onHide() {
      // Closing the float-ball dialog also hides the float menu.
      itemClickListener.iconClickListener.menu.hide();
   }
}
