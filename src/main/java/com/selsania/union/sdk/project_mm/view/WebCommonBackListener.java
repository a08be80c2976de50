/*
 * Click handler for the title bar's back icon. It finishes the activity, closing the page rather
 * than stepping back through the WebView history.
 */
package com.selsania.union.sdk.project_mm.view;

import android.view.View;

class WebCommonBackListener implements View.OnClickListener {
    final WebCommonActivity activity;

    WebCommonBackListener(WebCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
