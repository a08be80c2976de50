/*
 * Handles a tap on one menu entry: it stores the item and its badge view in MenuPopupFactory's
 * static selection fields, then passes the item to BackNavigator.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import android.view.View;
import android.widget.TextView;

import com.selsania.union.sdk.project_mm.core.BackNavigator;
import com.selsania.union.sdk.service_manager.module_init.model.MenuItemModel;

class MenuItemClickListener implements View.OnClickListener{

    final MenuItemModel menuItem;
    /**
     * This entry's badge, kept so later code can reach it through selectedTextView.
     */
    final TextView redDotView;

    MenuItemClickListener(MenuItemModel menuItem, TextView redDotView){
        this.menuItem = menuItem;
        this.redDotView = redDotView;
    }
    @Override
    public void onClick(View view) {
        MenuPopupFactory.selectedMenuItem = menuItem;
        MenuPopupFactory.selectedTextView = redDotView;
        BackNavigator.navigate(menuItem);
    }
}
