/*
 * Shows a positive count on the float view's shared red-dot badge and hides the badge otherwise;
 * it changes a view, so it must run on the UI thread.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import android.view.View;

class RedDotCountTask implements Runnable {

    final MMFloatView floatView;
    final int count;

    RedDotCountTask(MMFloatView floatView, int count) {
        this.floatView = floatView;
        this.count = count;
    }

    @Override
    public void run() {
        if (count > 0) {
            MMFloatView.mTv_red_dot.setVisibility(View.VISIBLE);
            MMFloatView.mTv_red_dot.setText(String.valueOf(count));
        } else {
            // Zero or negative counts use INVISIBLE, which keeps the badge's space in the layout.
            MMFloatView.mTv_red_dot.setVisibility(View.INVISIBLE);
        }
    }
}
