/*
 * Removes the float view from its window manager; MMFloatView.destroy posts this to the main
 * thread.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

class RemoveViewTask implements Runnable {

    final MMFloatView floatView;

    RemoveViewTask(MMFloatView floatView){
        this.floatView = floatView;
    }
    @Override
    public void run() {
        floatView.windowManager.removeView(floatView);
    }
}
