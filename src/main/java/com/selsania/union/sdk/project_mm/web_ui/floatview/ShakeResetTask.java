/*
 * Runs on the main looper one second after a shake. It notifies the detector's listener, if one is
 * set, then clears the shaking flag so that detection can resume.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

class ShakeResetTask implements Runnable {
    final ShakeDetector owner;

    ShakeResetTask(ShakeDetector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.changed();
        }
        owner.shaking = false;
    }
}
