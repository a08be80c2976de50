/*
 * Builds the horizontal menu popup shown beside the float icon. buildPopupWindow wraps a row with
 * one entry per item in ApplicationCache's menu list and divider lines between entries. On the
 * icon's side it adds an invisible icon-sized placeholder so the popup can cover the real icon.
 * The popup width is computed from the item count, not measured. Entry taps fill the static
 * selection fields through MenuItemClickListener.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatwindow;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.utils.ViewUtils;
import com.selsania.union.sdk.service_manager.ApplicationCache;
import com.selsania.union.sdk.service_manager.module_init.model.MenuItemModel;

import java.util.ArrayList;

public class MenuPopupFactory {

    /**
     * The last tapped item and its badge view, set by MenuItemClickListener; this static state is
     * shared by every popup.
     */
    public static MenuItemModel selectedMenuItem;
    public static TextView selectedTextView;

    /**
     * Invisible but still taking icon-sized space, so the menu row starts beside the real icon
     * rather than under it.
     */
    private static View createPlaceholderView(Context context, int width, int height) {
        ImageView placeholderView= new ImageView(context);
        placeholderView.setVisibility(View.INVISIBLE);

        String iconUrl = null;
        if (ApplicationCache.getInstance().getInitModel() != null) {
            iconUrl = ApplicationCache.getInstance().getInitModel().getFloatIconUrl();
        }
        if(TextUtils.isEmpty(iconUrl) || iconUrl.equals("null")){
            placeholderView.setImageResource(ResourceUtils.getDrawableId("mm_float_loge"));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        placeholderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        placeholderView.setLayoutParams(layoutParams);
        return placeholderView;
    }

    /**
     * width and height are the float icon's size; each menu entry and the placeholder use the same
     * size.
     */
    public static PopupWindow buildPopupWindow(Context context, boolean isRight, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 takes the remaining width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.weight = 1;
        layout.setLayoutParams(layoutParams);

        // setBackground exists only from API 16, so older versions use setBackgroundResource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(ContextCompat.getDrawable(context, ResourceUtils.getDrawableId("mm_popupwindow_bg")));
        } else {
            layout.setBackgroundResource(ResourceUtils.getDrawableId("mm_popupwindow_bg"));
        }
        layout.addView(buildMenuItemsLayout(context,width, height), layoutParams);

        // On the right side the placeholder goes last and a left padding of 20% of width is added;
        // on the left it goes first with no padding.
        if (isRight) {
            layout.addView(createPlaceholderView(context, width, height));
            layout.setPadding((int)(width*0.2), 0, 0, 0);
        } else {
            //placeholderView为左侧浮窗图标占位View
            layout.addView(createPlaceholderView(context, width, height), 0);
        }
        // The width is 20% padding, plus one width per item and one for the placeholder, plus n−1
        // dividers. For example, width 135, 3 items and 1 px lines give 27 + 4×135 + 2 = 569.
        int paddingWidth = (int) (width * 0.2);

        float scale = ViewUtils.getScale();

        // Dividers are at least 1 px even when the scale is below 1; for example a scale of 0.75
        // truncates to 0 and is raised to 1.
        int lineWidth = (int) (1 * scale);
        if (lineWidth < 1) {
            lineWidth = 1;
        }

        ArrayList<MenuItemModel> menuItemModels = ApplicationCache.getInstance().getMenuItems();
        int widthWithoutLines = paddingWidth+(menuItemModels.size()+1)*width;
        int popupWidth = widthWithoutLines+lineWidth*(menuItemModels.size()-1);

        PopupWindow popupWindow = new PopupWindow(layout, popupWidth, height);
        return popupWindow;
    }

    /**
     * @param iconWidth 菜单栏图标宽度
     * @param iconHeight 菜单栏图标高度
     */
    private static LinearLayout buildMenuItemsLayout(Context context, int iconWidth, int iconHeight) {
        // Adds one entry per menu item in list order, each sized from the icon size and wired to
        // its own MenuItemClickListener.
        LinearLayout layout = new LinearLayout(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        layout.setLayoutParams(params);

        ArrayList<MenuItemModel> menuItemModels = ApplicationCache.getInstance().getMenuItems();
        for(int i=0;i<menuItemModels.size();i++){

            MenuItemModel menuItem = menuItemModels.get(i);
            View view = View.inflate(context, ResourceUtils.getLayoutId("mm_float_item"), null);

            //对背景尺寸适配
            TextView tv_temp = view.findViewById(ResourceUtils.getId("mm_tv_temp"));
            ViewGroup.LayoutParams layoutParams = tv_temp.getLayoutParams();
            // The entry background gets the full icon size and the icon half of it; for example
            // 135 gives a 67 px icon.
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
            tv_temp.setLayoutParams(layoutParams);

            //对icon的比值适配
            ImageView iv_icon = view.findViewById(ResourceUtils.getId("mm_iv_icon"));
            RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();

            iconLayoutParams.width = (int) (iconWidth*0.5);
            iconLayoutParams.height = (int) (iconHeight*0.5);
            iv_icon.setLayoutParams(iconLayoutParams);

            TextView tv_item = view.findViewById(ResourceUtils.getId("mm_tv_name"));

            // 适配文字大小
            float scale = ViewUtils.getScale();
            // Text sizes are raw pixels scaled like the icon; for example a scale of 1.5 gives 30
            // px names and 16 px badges.
            tv_item.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (20 * scale));

            TextView tv_red = view.findViewById(ResourceUtils.getId("mm_tv_red"));
            tv_red.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (11 * scale));
            ViewUtils.adjustTextView(tv_red);

            int msgCount = menuItemModels.get(i).getMsgCount();
            // The badge shows when the item has at least one message; INVISIBLE keeps its space so
            // entries stay the same size.
            if ( msgCount >= 1) {
                tv_red.setVisibility(View.VISIBLE);
            } else {
                tv_red.setVisibility(View.INVISIBLE);
            }

            tv_item.setText(menuItem.getItemTitle());
            layout.addView(view);

            // 添加分割线
            if (i != menuItemModels.size() - 1) {
                TextView lineTextView = new TextView(context);
                lineTextView.setBackgroundColor(ContextCompat.getColor(context, ResourceUtils.getColorId("mm_menu_item_line")));
                int lineWidth = (int) (1 * scale);
                if (lineWidth < 1) {
                    lineWidth = 1;
                }
                LinearLayout.LayoutParams lineLayoutParams = new
                        LinearLayout.LayoutParams(lineWidth, iconHeight/2);
                lineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                lineTextView.setLayoutParams(lineLayoutParams);
                layout.addView(lineTextView);
            }


            view.setOnClickListener(new MenuItemClickListener(menuItem,tv_red));
        }
        return layout;
    }
}
