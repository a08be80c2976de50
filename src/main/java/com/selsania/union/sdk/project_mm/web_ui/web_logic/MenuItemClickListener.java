/*
 * Dialog button handler tied to one menu entry. A click calls the page's callbackName function
 * with {"menuItem": menuIndex}, so a separate instance per entry tells the page which entry was
 * picked.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import android.view.View;

import com.selsania.union.sdk.project_mm.core.dialog.DialogBuilder;
import com.selsania.union.sdk.project_mm.core.dialog.OnDialogClickListener;
import com.selsania.union.sdk.project_util.utils.json.JsonUtil;

class MenuItemClickListener implements OnDialogClickListener {
    final MMJSInteractive interactive;
    final String callbackName;
    final int menuIndex;

    MenuItemClickListener(MMJSInteractive interactive, String callbackName, int menuIndex) {
        this.interactive = interactive;
        this.callbackName = callbackName;
        this.menuIndex = menuIndex;
    }

    @Override
    public void onClick(DialogBuilder builder, View v) {
        interactive.CallJS(callbackName, JsonUtil.create().put("menuItem", menuIndex).build());
    }
}
