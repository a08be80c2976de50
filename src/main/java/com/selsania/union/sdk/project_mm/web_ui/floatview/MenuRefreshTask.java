package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer tick. It posts what=100 to uiHandler, so the refresh runs on that handler's thread.
 */
class MenuRefreshTask extends TimerTask {
    final FloatMenu menu;

    MenuRefreshTask(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        Message msg = menu.uiHandler.obtainMessage();
        msg.what = 100;
        menu.uiHandler.sendMessage(msg);
    }
}
