/*
 * Shows a full-screen splash layout, fades its image in over two seconds, then opens an activity
 * loaded by class name and finishes itself. onCreate hides the system bars, sets the layout found
 * by resource name and starts the fade; the fade's end listener hands over to startGameActivity.
 * The layout and view are looked up by name at runtime, so they have to exist in the host
 * package's resources.
 */
package com.selsania.union.sdk.project_util.utils.ui_util.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashActivity extends Activity{

    // 执行动画
    private void appendAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        // With a repeat count of zero the fade plays once, so the reverse mode never takes effect.
        fadeIn.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatCount(0);
        fadeIn.setDuration(2000);

        // If the id is not in the current layout, another layout is inflated and its first child
        // is used, which must be an ImageView or the cast throws.
        ImageView splashImg = (ImageView)findViewById(getResources().getIdentifier("union_splash_img", "id", getPackageName()));
        if (splashImg == null){
            int resId = getResources().getIdentifier("union_splash_layout","layout",getPackageName());
            RelativeLayout layout = (RelativeLayout)LayoutInflater.from(this).inflate(resId, null);
            splashImg = (ImageView)layout.getChildAt(0);
        }

        splashImg.setAnimation(fadeIn);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Runs once the 2000 ms fade completes, so the next screen opens only after the
                // full fade.
                startGameActivity();
            }
        });
    }

    // 启动游戏Activity
    final void startGameActivity() {
        try{
            // If the class cannot be loaded or started, the exception is printed and the splash
            // stays open without finishing.
            Intent intent = new Intent(this, Class.forName("cn.elrefen.hnc.AppActivity"));
            startActivity(intent);
            this.finish();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId = getResources().getIdentifier("union_splash","layout",getPackageName());
        hideBottomUIMenu();
        setContentView(resId);

        appendAnimation();
    }
}
