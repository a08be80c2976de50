package com.selsania.union.sdk.project_mm.web_ui.floatview;

import com.selsania.union.sdk.project_mm.web_ui.view.HideCallback;

class CloseCallback implements HideCallback {
   final MenuItemClickListener outer;

   CloseCallback(MenuItemClickListener listener) {
      outer = listener;
   }

   @Override
   public void onHide() {
      // Closing the float-ball dialog also hides the float menu.
      outer.outer.menu.hide();
   }
}
