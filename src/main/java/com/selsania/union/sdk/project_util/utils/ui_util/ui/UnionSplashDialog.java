/*
 * Shows a dialog with a layout found by resource name as soon as it is built, stretches its window
 * to fill the screen, and after two seconds sets back the attributes the window had when first
 * shown. show saves those attributes in mOldLP and schedules the message that mHandler handles;
 * close cancels the dialog.
 */
package com.selsania.union.sdk.project_util.utils.ui_util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class UnionSplashDialog {
    private int MMSDK_ID = 1;

    AlertDialog dialog;
    WindowManager.LayoutParams mOldLP;
    private Window window;

    private int CLOSE_DIALOG_TIME = 2000;
    private int CLOSE_DIALOG_EVENT = 0;
    /**
     * Made with the no-argument constructor as a field, so it binds to the looper of the thread
     * building the object, which therefore needs a looper, such as the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSE_DIALOG_EVENT) {
                dialog.getWindow().setAttributes(mOldLP);
            }
        }
    };

    public UnionSplashDialog(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        //创建不带主题的AlertDialog
        dialog = new AlertDialog.Builder(activity).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题
        dialog.show();
        window = dialog.getWindow();
        Resources resources = activity.getResources();
        window.setContentView(resources.getIdentifier("union_aaa_dialog", "layout", activity.getPackageName()));
        // A copy of the attributes as shown is set back on the dialog by the handler after
        // CLOSE_DIALOG_TIME, 2000 ms.
        mOldLP = new WindowManager.LayoutParams();
        mOldLP.copyFrom(window.getAttributes());
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        // Width and height were changed on the live attributes object, and setting that object
        // back is what applies them to the window.
        window.setAttributes(window.getAttributes());

        //延时恢复窗口属性
        mHandler.sendEmptyMessageDelayed(CLOSE_DIALOG_EVENT, CLOSE_DIALOG_TIME);
    }

    public void close() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
