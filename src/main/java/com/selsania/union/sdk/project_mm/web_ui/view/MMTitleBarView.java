/*
 * Builds the page title bar in code: three white text items placed by RelativeLayout rules. The
 * page sets the title and the click handlers afterwards through the setters; the bar itself
 * attaches no click behaviour.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of a page: a back item on the left, the title in the middle and a close item on the
 * right.
 */
public class MMTitleBarView extends RelativeLayout {

    private final TextView leftIcon;
    private final TextView titleView;
    private final TextView rightIcon;

    /**
     * The background is set after super has read the XML attributes, so it replaces any background
     * given in the layout file.
     */
    public MMTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FF2F6FBF"));
        leftIcon = addText(context, "返回", RelativeLayout.ALIGN_PARENT_LEFT);
        titleView = addText(context, "", RelativeLayout.CENTER_IN_PARENT);
        rightIcon = addText(context, "关闭", RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Each item is as wide as its text and as tall as the bar; the 24 side padding is raw pixels,
     * not scaled by density or ViewUtils.
     */
    private TextView addText(Context context, String text, int rule) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(24, 0, 24, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(textView, params);
        return textView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Lets a page with nothing to go back to hide the back item; takes View.VISIBLE, INVISIBLE or
     * GONE.
     */
    public void setLeftIconVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setOnClickLeftIconListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setOnClickRightIconListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
