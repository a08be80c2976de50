/*
 * Makes a tap on the title bar's left icon call PageManager.goBack, the same way for every
 * WebPage.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.view.View;

import com.selsania.union.sdk.project_mm.core.PageManager;

class LeftIconClickListener implements View.OnClickListener {

    final WebPage page;

    LeftIconClickListener(WebPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PageManager.goBack();
    }
}
