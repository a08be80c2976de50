/*
 * Holds one toast request until run builds and shows the toast on whichever thread calls it.
 */
package com.selsania.union.sdk.project_util.utils.toast;

import android.app.Activity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final Activity activity;
    final CharSequence text;
    final int duration;

    ToastRunnable(Activity activity, CharSequence text, int duration){
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    public void run() {
        Toast.makeText(activity, text, duration).show();
    }
}
