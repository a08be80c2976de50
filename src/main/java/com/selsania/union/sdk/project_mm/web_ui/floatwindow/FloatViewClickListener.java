/*
 * Toggles the menu popup when the float icon is tapped, flipping the shared static menu flag, and
 * skips the toggle while the view reports a drag.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import android.view.View;

class FloatViewClickListener implements View.OnClickListener {

    final MMFloatView floatView;

    FloatViewClickListener(MMFloatView floatView){
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        if (!floatView.mDraging) {
            floatView.setMenuVisiable(!MMFloatView.isMenuVisiable);
        }
    }

}
