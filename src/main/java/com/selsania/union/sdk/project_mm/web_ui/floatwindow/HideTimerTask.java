/*
 * Runs on the Timer's thread and only posts HIDE to the float view's TimerHandler, which
 * half-hides the icon on the main thread.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import java.util.TimerTask;

class HideTimerTask extends TimerTask {

    final MMFloatView floatView;

    HideTimerTask(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        floatView.mTimerHandler.sendEmptyMessage(TimerHandler.HIDE);
    }
}
