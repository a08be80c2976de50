/*
 * Shows short or long toasts from any thread by passing a ToastRunnable to the activity's UI
 * thread.
 */
package com.selsania.union.sdk.project_util.utils.toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * 用于子线程弹出toast消息
 */

public class ToastUtil {
    public static void showShort(Activity activity, CharSequence text){
        ToastUtil.showToast(activity, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Activity activity, CharSequence text){
        ToastUtil.showToast(activity, text, Toast.LENGTH_LONG);
    }

    private static void showToast(Activity activity, CharSequence text, int duration){
        // runOnUiThread runs the toast at once when already on the UI thread and posts it
        // otherwise; a null activity throws here.
        activity.runOnUiThread(new ToastRunnable(activity,text,duration));
    }
}
