/*
 * Shows a full-screen splash screen with no title bar, looking up its layout and background by
 * resource name. After a fixed delay it hands off to SplashLaunchTask, which starts the next
 * screen.
 */
package com.selsania.union.sdk.project_mm.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(this, "jt_activity_splash"));

        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null) {
            view.setBackgroundResource(ResourceUtils.getDrawableId(this, "jt_splash"));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Waits 2000 ms. The no-argument Handler binds to the main thread's looper, so the task
        // runs on the UI thread.
        new Handler().postDelayed(new SplashLaunchTask(this), 2000);
    }
}
