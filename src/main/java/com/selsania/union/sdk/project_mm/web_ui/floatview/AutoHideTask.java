package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.os.Message;

import java.util.TimerTask;

/**
 * Auto-hide timer tick. It posts MSG_HIDE to uiHandler, so the hide runs on that handler's thread.
 */
class AutoHideTask extends TimerTask {
    final FloatMenu menu;

    AutoHideTask(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        Message msg = menu.uiHandler.obtainMessage();
        msg.what = FloatMenu.MSG_HIDE;
        menu.uiHandler.sendMessage(msg);
    }
}
