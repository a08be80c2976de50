/*
 * Builds the floating menu's popup each time the float icon is clicked and toggles the menu
 * between open and closed. Each click clears the menu's panel and inflates a left or right popup
 * layout. It then adds one row per menu item, with its title, its unread dot and an image that the
 * menu loads, and hands each row to a MenuItemClickListener. Unless the icon is being dragged, the
 * click flips the panel and the icon between shown and hidden. While the panel is visible, a
 * transparent full-window layer is laid over the activity, and a CloseClickListener handles taps
 * on it.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.service_manager.module_init.model.MenuItemModel;

import java.util.ArrayList;

class FloatIconClickListener implements View.OnClickListener {
    /**
     * Owner whose panel, icon view, alignment and dragging flags this listener reads and changes
     * on every click.
     */
    final FloatMenu menu;
    final Context context;
    /**
     * Icon shown in the popup, or null, in which case defaultBitmap is used instead.
     */
    final Bitmap iconBitmap;
    final Bitmap defaultBitmap;
    /**
     * Menu entries, turned into rows in list order on each click.
     */
    final ArrayList<MenuItemModel> items;

    FloatIconClickListener(FloatMenu menu, Context context,
                           Bitmap iconBitmap, Bitmap defaultBitmap, ArrayList<MenuItemModel> items) {
        this.menu = menu;
        this.context = context;
        this.iconBitmap = iconBitmap;
        this.defaultBitmap = defaultBitmap;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // Clearing first stops each click from stacking a new popup on top of the previous one.
        menu.menuPanel.removeAllViews();
        View view;
        // The popup layout follows the side the menu is aligned to.
        if (menu.alignedRight) {
            int layoutResource = ResourceUtils.getLayoutId("jt_float_popup_window_right");
            view = View.inflate(context, layoutResource, null);
        } else {
            int layoutResource = ResourceUtils.getLayoutId("jt_float_popup_window_left");
            view = View.inflate(context, layoutResource, null);
        }
        ImageView iconView = view.findViewById(ResourceUtils.getId("jt_iv_float_icon"));
        if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap);
        } else {
            iconView.setImageBitmap(defaultBitmap);
        }
        LinearLayout container = view.findViewById(ResourceUtils.getId("jt_ll_float_menu"));

        // A LinearLayout's default orientation is horizontal, so the rows added here sit side by
        // side.
        LinearLayout addLayout = new LinearLayout(context);
        addLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        int size = items.size();
        // One row is inflated per item, in list order. An empty list gives an empty menu.
        for (int i = 0; i < size; i++) {
            int itemLayout = ResourceUtils.getLayoutId("jt_float_menu_item");
            View itemView = View.inflate(context, itemLayout, null);
            ImageView icon = itemView.findViewById(ResourceUtils.getId("jt_iv_float_popup_channel"));
            MenuItemModel item = items.get(i);
            // The item is stored as a tag on the icon, and the icon is passed to the row's
            // listener, so a tap can find its item.
            icon.setTag(items.get(i));
            ImageView msgView = itemView.findViewById(ResourceUtils.getId("jt_iv_float_menu_dot"));
            // The dot is shown only for a positive message count. INVISIBLE rather than GONE keeps
            // its space, so every row keeps the same layout.
            if (item.getMsgCount() > 0) {
                msgView.setVisibility(View.VISIBLE);
            } else {
                msgView.setVisibility(View.INVISIBLE);
            }
            String url = item.getItemUrl();
            // The image is requested from the menu by the item's URL, so the icon may still be
            // blank when the popup first appears.
            menu.loadImage(url, icon);
            TextView nameText = itemView.findViewById(ResourceUtils.getId("jt_tv_float_popup_protect"));
            nameText.setText(item.getItemTitle());
            RelativeLayout button = itemView.findViewById(ResourceUtils.getId("jt_ll_float_menu_item"));
            // The row listener gets this click listener and the icon, so it can reach the menu and
            // the item tagged on the icon.
            MenuItemClickListener listener = new MenuItemClickListener(this, icon);
            button.setOnClickListener(listener);
            addLayout.addView(itemView);
        }
        container.addView(addLayout);
        menu.menuPanel.addView(view);
        // While dragging, the content is still rebuilt but the open or closed state is left as it
        // was.
        if (!menu.dragging) {
            if (menu.menuPanel.getVisibility() == View.VISIBLE) {
                menu.menuPanel.setVisibility(View.GONE);
                menu.iconView.setVisibility(View.VISIBLE);
            } else {
                menu.menuPanel.setVisibility(View.VISIBLE);
                menu.iconView.setVisibility(View.INVISIBLE);
            }
        }
        // Checked after the toggle, so the layer is added only when this click leaves the panel
        // open.
        if (menu.menuPanel.getVisibility() == View.VISIBLE) {
            try {
                // The layer is attached to the root view of the Activity that ResourceUtils
                // returns. If that context is not an Activity, the cast fails and the catch below
                // logs it.
                ViewGroup root = (ViewGroup) ((Activity) ResourceUtils.getContext()).getWindow()
                    .getDecorView().getRootView();
                // Transparent layer over the window while the menu is open
                LinearLayout line = new LinearLayout(context);
                line.setBackgroundColor(Color.TRANSPARENT);
                ViewGroup.LayoutParams lineParams = new ViewGroup
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                line.setLayoutParams(lineParams);
                // The close listener gets the root and the layer so that it can remove this layer
                // again.
                CloseClickListener closeClickListener =
                    new CloseClickListener(this, root, line);
                line.setOnClickListener(closeClickListener);
                root.addView(line);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(FloatMenu.TAG, "mFloatMenuLine.getVisibility() == View.VISIBLE"
                    + " e:" + e.toString());
            }
        }
    }
}
