/*
 * Builds a confirmation dialog entirely in code in onCreate: a title over a row of two equal-width
 * text buttons, cancel and hide. Cancel only dismisses, through CancelClickListener. Hide goes
 * through HideClickListener, which runs the HideCallback stored by setCallback and then dismisses;
 * the callback is read at tap time.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;

public class FloatBallDialog extends Dialog {

    private Context context;
    /**
     * Package-private so HideClickListener can read it on tap; null means hide does nothing beyond
     * dismissing.
     */
    HideCallback callback;

    public FloatBallDialog(@NonNull Context context) {
        // Uses the MMDialogStyle theme, looked up by name through ResourceUtils; the second
        // constructor takes any theme id instead.
        super(context, ResourceUtils.getStyleResId(context, "MMDialogStyle"));
        this.context = context;
    }

    public FloatBallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        LinearLayout ll_super = new LinearLayout(context);
        ll_super.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // At least three quarters of the screen width, in integer math: a 1080-pixel-wide screen
        // gives 3 * 1080 / 4 = 810.
        ll_super.setMinimumWidth(3 * width / 4);
        ll_super.setOrientation(LinearLayout.VERTICAL);
        ll_super.setPadding(20, 25, 20, 25);
        ll_super.setBackground(context.getResources().getDrawable(ResourceUtils.getDrawableId(context, "fk_quick_login_shape")));

        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextColor(Color.parseColor("#ff000000"));
        title.setText("摇一摇隐藏/显示悬浮球");
        ll_super.addView(title);
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(paramsTitle);

        LinearLayout ll_btn_item = new LinearLayout(context);
        LinearLayout.LayoutParams paramsLLBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap above the buttons is one fifteenth of the screen height, truncated: 1920 / 15 =
        // 128 pixels.
        paramsLLBtn.setMargins(0, height / 15, 0, 0);
        ll_btn_item.setOrientation(LinearLayout.HORIZONTAL);
        ll_btn_item.setLayoutParams(paramsLLBtn);
        //悬浮球 取消按钮
        TextView cancel = new TextView(context);
        cancel.setTextSize(15);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#ff000000"));
        cancel.setText("取消");
        cancel.setOnClickListener(new CancelClickListener(this));
        // Width 0 with weight 1 on both buttons splits the row evenly, so each gets half whatever
        // its label length.
        LinearLayout.LayoutParams paramsCancel = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        cancel.setLayoutParams(paramsCancel);

        //悬浮球隐藏按钮
        TextView hidden = new TextView(context);
        hidden.setTextSize(15);
        hidden.setGravity(Gravity.CENTER);
        hidden.setTextColor(Color.parseColor("#ff000000"));
        LinearLayout.LayoutParams paramsHide = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        hidden.setLayoutParams(paramsHide);
        hidden.setText("隐藏");
        // HideClickListener reaches the callback through this dialog, so no callback is needed yet
        // when the view is built.
        hidden.setOnClickListener(new HideClickListener(this));

        ll_btn_item.addView(cancel);
        ll_btn_item.addView(hidden);
        ll_super.addView(ll_btn_item);
        this.setContentView(ll_super);
    }

    /**
     * Replaces any earlier callback; passing null turns hide into a plain dismiss.
     */
    public void setCallback(HideCallback callback) {
        this.callback = callback;
    }
}
