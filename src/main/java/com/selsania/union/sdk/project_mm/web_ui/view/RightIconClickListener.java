/*
 * Fires WebPage's shared static CloseCallback on a right-icon tap and then clears it, so one
 * registered callback runs at most once.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.view.View;

class RightIconClickListener implements View.OnClickListener {

    final WebPage page;

    RightIconClickListener(WebPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (WebPage.sCloseCallback != null) {
            WebPage.sCloseCallback.onClose();
            WebPage.sCloseCallback = null;
        }
    }
}
