/*
 * Runnable posted by the splash screen. It fires an implicit intent whose action is the app's own
 * package name, then finishes the splash so that Back does not return to it.
 */
package com.selsania.union.sdk.project_mm.view;

import android.content.Intent;

class SplashLaunchTask implements Runnable {
    final SplashActivity activity;

    SplashLaunchTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction(activity.getPackageName());
        activity.startActivity(intent);
        activity.finish();
    }
}
