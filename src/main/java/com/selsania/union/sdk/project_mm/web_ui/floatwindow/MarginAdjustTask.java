/*
 * Runs on the Timer's thread and only posts MARGIN to the float view's TimerHandler, which snaps
 * the icon on the main thread.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import java.util.TimerTask;

class MarginAdjustTask extends TimerTask {

    final MMFloatView floatView;

    MarginAdjustTask(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        floatView.mTimerHandler.sendEmptyMessage(TimerHandler.MARGIN);
    }
}
