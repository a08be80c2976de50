/*
 * Sums the message counts of all menu items and passes the total to RedDotCountTask, run directly
 * on the current thread. It returns without changes when there is no menu list.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_init.model.MenuItemModel;

import java.util.ArrayList;

class RedDotUpdateTask implements Runnable {

    final MMFloatView floatView;

    RedDotUpdateTask(MMFloatView floatView){
        this.floatView = floatView;
    }

    @Override
    public void run() {
        ArrayList<MenuItemModel> menus = ApplicationCache.getInstance().getMenuItems();
        if (menus == null){ return; }

        int count = 0;
        for (MenuItemModel menuItem : menus) {
            count = menuItem.getMsgCount() + count;
        }
        new RedDotCountTask(floatView, count).run();
    }
}
