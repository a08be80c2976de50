/*
 * Main-thread handler that runs the auto-hide in two steps. MSG_HIDE resets the drag offsets and
 * collapses the panel; message 1 then slides the icon container half past its docked edge and dims
 * it. It reads and writes FloatMenu's package-private state directly.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.selsania.union.sdk.project_util.CommonUtils;

class FloatMenuHandler extends Handler {
   final FloatMenu menu;

   FloatMenuHandler(FloatMenu menu, Looper looper) {
      super(looper);
      this.menu = menu;
   }

   @Override
   public void handleMessage(Message msg) {
      // Auto-hide is disarmed so the half-hide is queued only once per arming, and it runs 1 s
      // later as message 1.
      if (msg.what == FloatMenu.MSG_HIDE) {
         menu.dragOffsetX = 0.0F;
         menu.dragOffsetY = 0.0F;
         if (menu.autoHideArmed) {
            menu.autoHideArmed = false;
            menu.menuPanel.setVisibility(View.GONE);
            menu.iconView.setVisibility(View.VISIBLE);
            Message deferredMsg = menu.uiHandler.obtainMessage();
            deferredMsg.what = 1;
            menu.uiHandler.sendMessageDelayed(deferredMsg, 1000L);
         }
      } else if (msg.what == 1) {
         // Half-hide the icon past the edge it is docked to
         int iconSize = CommonUtils.dip2px(menu.context, 25.5f);
         if (menu.alignedRight) {
            // These are the same top bands as FloatMenu's release snap. An icon stuck to the top
            // inside a band slides up; any other icon slides sideways, right when docked right and
            // left when docked left.
            if (menu.windowParams.x >= menu.screenWidth * 2 / 3 - menu.iconContainer.getWidth() && menu.windowParams.x <= menu.screenWidth * 9 / 10 - menu.iconContainer.getWidth()
                  && menu.windowParams.y <= menu.iconContainer.getHeight()) {
               menu.iconContainer.setTranslationY(0 - iconSize);
            } else {
               menu.iconContainer.setTranslationY(0.0F);
               menu.iconContainer.setTranslationX(iconSize);
            }
         } else if (menu.windowParams.x >= menu.screenWidth / 10 && menu.windowParams.x <= menu.screenWidth / 3 && menu.windowParams.y <= menu.iconContainer.getHeight()) {
            menu.iconContainer.setTranslationY(0 - iconSize);
         } else {
            menu.iconContainer.setTranslationY(0.0F);
            menu.iconContainer.setTranslationX(0 - iconSize);
         }
         // Dimmed to 0.7; the next touch restores it to 1.0.
         menu.iconContainer.setAlpha(0.7f);
         menu.windowParams.alpha = 0.9f;
      }
      super.handleMessage(msg);
   }
}
