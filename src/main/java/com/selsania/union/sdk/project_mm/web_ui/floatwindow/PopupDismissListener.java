package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final MMFloatView floatView;

    PopupDismissListener(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onDismiss() {
        // keeps the icon's menu toggle in step when the popup closes by an outside touch
        MMFloatView.isMenuVisiable = false;
    }
}
