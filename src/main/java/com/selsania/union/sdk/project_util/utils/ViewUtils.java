package com.selsania.union.sdk.project_util.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scales views drawn for a 720 x 1280 design to the real screen. The adapt methods scale what the
 * view already has; setSize and setMargins take pixels.
 */
public class ViewUtils {
    private static final float DESIGN_SHORT_SIDE = 720f;
    private static final float DESIGN_LONG_SIDE = 1280f;
    private static float scale = 1f;

    /**
     * Needs DeviceInfo.init first.
     */
    public static void init() {
        DeviceInfo info = DeviceInfo.getInstance();
        scale = Math.min(info.getWidth() / DESIGN_SHORT_SIDE, info.getHeight() / DESIGN_LONG_SIDE);
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Scales fixed width and height (not MATCH_PARENT or WRAP_CONTENT) and the margins.
     */
    public static void adaptLayout(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = (int) (params.width * scale);
        }
        if (params.height > 0) {
            params.height = (int) (params.height * scale);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins((int) (margins.leftMargin * scale), (int) (margins.topMargin * scale),
                    (int) (margins.rightMargin * scale), (int) (margins.bottomMargin * scale));
        }
        view.setLayoutParams(params);
    }

    /**
     * Scales the padding.
     */
    public static void adaptView(View view) {
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
    }

    public static void adaptTextSize(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
    }

    /**
     * Fits a text view whose text size the caller has already scaled: size, margins and padding.
     */
    public static void adjustTextView(TextView textView) {
        adaptLayout(textView);
        adaptView(textView);
    }

    /**
     * The layout itself and the size and margins of each child.
     */
    public static void adaptLinearLayout(LinearLayout layout) {
        adaptLayout(layout);
        adaptView(layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            adaptLayout(layout.getChildAt(i));
        }
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * Only views whose layout params hold margins are changed.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }
}
