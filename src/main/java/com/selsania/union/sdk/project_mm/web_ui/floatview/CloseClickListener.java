/*
 * Click handler that collapses the float menu: it hides the menu panel, shows the icon again, and
 * removes the given layout from the parent view, which must be a ViewGroup for the cast to
 * succeed.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class CloseClickListener implements View.OnClickListener {
   final FloatIconClickListener iconClickListener;
   final View parentView;
   final LinearLayout layout;

   CloseClickListener(FloatIconClickListener clickListener, View parent, LinearLayout frame) {
      iconClickListener = clickListener;
      parentView = parent;
      layout = frame;
   }

   @Override
   public void onClick(View v) {
      iconClickListener.menu.menuPanel.setVisibility(View.GONE);
      iconClickListener.menu.iconView.setVisibility(View.VISIBLE);
      ((ViewGroup) parentView).removeView(layout);
   }
}
