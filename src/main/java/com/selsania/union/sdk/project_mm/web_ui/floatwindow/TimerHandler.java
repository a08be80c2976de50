package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the float view's timed work on the main thread: HIDE half-hides the idle icon at its side
 * edge, MARGIN snaps the dropped icon to its side edge.
 */
class TimerHandler extends Handler {

    static final int HIDE = 100;
    static final int MARGIN = 101;

    final MMFloatView floatView;

    TimerHandler(MMFloatView floatView) {
        super(Looper.getMainLooper());
        this.floatView = floatView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (floatView.mDraging || MMFloatView.isMenuVisiable) {
            return;
        }
        if (msg.what == HIDE) {
            MMFloatView.layoutParams.x = floatView.mIsRight
                    ? MMFloatView.mScreenWidth - MMFloatView.mIconWidth / 2 : -MMFloatView.mIconWidth / 2;
            floatView.upDateView();
        } else if (msg.what == MARGIN) {
            MMFloatView.layoutParams.x = floatView.mIsRight ? MMFloatView.mScreenWidth - MMFloatView.mIconWidth : 0;
            floatView.upDateView();
        }
    }
}
