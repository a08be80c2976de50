/*
 * Timer task that puts the "title" value of params into the interactive's title bar when the timer
 * fires. params is read at that point, not at construction.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import com.selsania.union.sdk.project_util.utils.json.JsonWrapper;

import java.util.TimerTask;

class SetTitleTask extends TimerTask {
    final MMJSInteractive interactive;
    final JsonWrapper params;

    SetTitleTask(MMJSInteractive interactive, JsonWrapper params) {
        this.interactive = interactive;
        this.params = params;
    }

    @Override
    public void run() {
        interactive.mMmTitleBarView.setTitle(params.getString("title"));
    }
}
