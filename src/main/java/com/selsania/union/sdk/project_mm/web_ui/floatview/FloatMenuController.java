/*
 * Owns at most one floating menu and creates it on demand with the float icon drawable. Each
 * position method builds a menu only when none exists; if one exists, its earlier settings stay
 * and it is simply shown again. createAndShow is the exception and always rebuilds. release hides
 * the menu, destroys it and clears the field, so the next show call builds a new one.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;
import com.selsania.union.sdk.project_util.config.Constants;

public class FloatMenuController {
    private FloatMenu floatMenu;

    /**
     * Unlike the other show methods, this always builds a new menu, after releasing any earlier
     * one.
     */
    public void createAndShow() {
        release();
        floatMenu = new FloatMenuBuilder(ResourceUtils.getContext())
                .setIconRes(ResourceUtils.getDrawableId("jt_float_icon"))
                .build();
        floatMenu.show();
    }

    /**
     * The y value and gravity apply only when a new menu is built and are read in percent mode. If
     * a menu already exists, they are ignored.
     */
    public void createAndShowAtPosition(float y, int xGravity) {
        if (floatMenu == null) {
            floatMenu = new FloatMenuBuilder(ResourceUtils.getContext())
                    .setIconRes(ResourceUtils.getDrawableId("jt_float_icon"))
                    .setAnchor(y, xGravity)
                    .setPositionMode(Constants.FloatLocation.LOCATION_TYPE_PERCENT)
                    .build();
        }
        floatMenu.show();
    }

    /**
     * The gravity is used as a fixed location in position mode, and only when no menu exists yet.
     */
    public void createAndShowAtAnchor(int gravity) {
        if (floatMenu == null) {
            floatMenu = new FloatMenuBuilder(ResourceUtils.getContext())
                    .setIconRes(ResourceUtils.getDrawableId("jt_float_icon"))
                    .setLocation(gravity)
                    .setPositionMode(Constants.FloatLocation.LOCATION_TYPE_POSITION)
                    .build();
        }
        floatMenu.show();
    }

    public void showOrCreate() {
        if (floatMenu == null) {
            floatMenu = new FloatMenuBuilder(ResourceUtils.getContext())
                    .setIconRes(ResourceUtils.getDrawableId("jt_float_icon"))
                    .build();
        }
        floatMenu.show();
    }

    public void hide() {
        if (floatMenu != null) {
            floatMenu.hide();
        }
    }

    /**
     * Hides before destroying, then nulls the field so every later show call builds a new menu and
     * isShowing reports false.
     */
    public void release() {
        hide();
        if (floatMenu != null) {
            floatMenu.destroy();
        }
        floatMenu = null;
    }

    /**
     * Without a menu this returns false rather than failing.
     */
    public boolean isShowing() {
        if (floatMenu != null) {
            return floatMenu.isMenuShown();
        }
        return false;
    }
}
