/*
 * Click handler for the close icon shown when no title is given. It finishes the activity, whose
 * onDestroy then tears down the WebView.
 */
package com.selsania.union.sdk.project_mm.view;

import android.view.View;

class WebCommonCloseListener implements View.OnClickListener {
    final WebCommonActivity activity;

    WebCommonCloseListener(WebCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
