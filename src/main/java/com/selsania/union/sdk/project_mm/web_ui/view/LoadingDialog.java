/*
 * Keeps one app-wide spinning loading dialog in a static field. showLoading dismisses any tracked
 * dialog, then builds a fresh one from the mm_wait_progress layout with an optional message and
 * shows it undimmed and non-cancelable. dismissLoading hands teardown to the cached activity's UI
 * thread.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.utils.ClickGuard;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.ViewUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;

public class LoadingDialog extends Dialog {

    /**
     * The one tracked dialog; showLoading replaces it each time, and it is null before the first
     * call.
     */
    static LoadingDialog loadingDialog;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static void showLoading() {
        Context context = ApplicationCache.getInstance().getmActivity();
        showLoading(context, "");
    }

    public static void showLoading(final Context context, String message) {
        // When ClickGuard reports a fast click, this returns before touching the current dialog,
        // so whatever is showing stays.
        if (ClickGuard.isFastClick()) return;

        if (loadingDialog != null) {
            // Exceptions from dismissing the old dialog are ignored so they cannot stop the new
            // one from appearing.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }

            loadingDialog = null;
        }

        if (ResourceUtils.getContext() == null) {
            ResourceUtils.init(context);
        }

        loadingDialog = new LoadingDialog(context, ResourceUtils.getStyleId("MMDialogStyle"));
        loadingDialog.getWindow().setDimAmount(0f);
        loadingDialog.setCanceledOnTouchOutside(false);

        View view = View.inflate(context, ResourceUtils.getLayoutId("mm_wait_progress"), null);

        View llSuper = view.findViewById(ResourceUtils.getViewId("mm_ll_super"));
        ViewUtils.adaptLayout(llSuper);

        TextView tvLoading = view.findViewById(ResourceUtils.getViewId("mm_loading_tv"));
        ImageView imWait = view.findViewById(ResourceUtils.getViewId("mm_im_wait"));
        ViewUtils.adaptLayout(imWait);
        ViewUtils.adaptView(imWait);
        // With a message, the text view is shown. With null or empty text, only the spinner
        // remains and the panel is shrunk to 100 by 100 through ViewUtils.setSize.
        if (!TextUtils.isEmpty(message)) {
            ViewUtils.adaptView(tvLoading);
            ViewUtils.adaptTextSize(tvLoading);
            tvLoading.setText(message);
            tvLoading.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.setSize(llSuper, 100, 100);
            ViewUtils.setMargins(imWait, 0, 0, 10, 0);
            ViewUtils.setSize(imWait, 80, 80);
        }

        RotateAnimation rotateAnimation = new RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        rotateAnimation.setFillAfter(true);
        // One turn every 700 ms around the image's own centre, at constant speed from the linear
        // interpolator, repeated 999999999 times.
        rotateAnimation.setDuration(700);
        rotateAnimation.setRepeatCount(999999999);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imWait.startAnimation(rotateAnimation);

        try {
            loadingDialog.setContentView(view);
            if (loadingDialog != null) {
                // Together with the outside-touch setting, neither back nor an outside tap closes
                // it; it stays until code dismisses it.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
    }

    public static void dismissLoading() {
        // Does nothing without both a cached activity and a tracked dialog. Otherwise
        // LoadingDismissRunnable is posted to that activity's UI thread, so callers such as the
        // timeout handler need not be on it.
        if (ApplicationCache.getInstance().getmActivity() != null) {
            if (loadingDialog != null) {
                ApplicationCache.getInstance().getmActivity().runOnUiThread(new LoadingDismissRunnable());
            }
        }
    }
}
