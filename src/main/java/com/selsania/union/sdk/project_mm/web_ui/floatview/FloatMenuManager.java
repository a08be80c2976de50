/*
 * Single app-wide entry point that decides whether the floating menu should appear. Each show
 * method works as a toggle: if the menu is already showing, or the cached init model has no menu
 * items, it hides the menu; otherwise it asks the controller to show it. For example, two show()
 * calls in a row open and then close the menu. release drops the controller for good, after which
 * every method returns without doing anything.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import com.selsania.union.sdk.service_manager.ApplicationCache;

public class FloatMenuManager {
    /**
     * Set to null only by release. Every method checks for null first, so calls made after release
     * do nothing.
     */
    private FloatMenuController controller = new FloatMenuController();

    /**
     * Returns the instance held by FloatMenuManagerHolder, so every caller shares one controller.
     */
    public static FloatMenuManager getInstance() {
        return FloatMenuManagerHolder.instance;
    }

    /**
     * Package-private so that FloatMenuManagerHolder can create the shared instance.
     */
    FloatMenuManager() {
    }

    public void showAtPosition(float y, int xGravity) {
        if (this.controller == null) {
            return;
        }
        // A null init model, a null list or an empty list all lead to a hide, so a menu with no
        // items is never shown.
        if (this.controller.isShowing() || ApplicationCache.getInstance().getInitModel() == null
                || ApplicationCache.getInstance().getInitModel().getMenuList() == null
                || ApplicationCache.getInstance().getInitModel().getMenuList().size() <= 0) {
            this.controller.hide();
        } else {
            this.controller.createAndShowAtPosition(y, xGravity);
        }
    }

    public void showAtAnchor(int gravity) {
        if (this.controller == null) {
            return;
        }
        if (this.controller.isShowing() || ApplicationCache.getInstance().getInitModel() == null
                || ApplicationCache.getInstance().getInitModel().getMenuList() == null
                || ApplicationCache.getInstance().getInitModel().getMenuList().size() <= 0) {
            this.controller.hide();
        } else {
            this.controller.createAndShowAtAnchor(gravity);
        }
    }

    public void show() {
        if (this.controller == null) {
            return;
        }
        if (this.controller.isShowing() || ApplicationCache.getInstance().getInitModel() == null
                || ApplicationCache.getInstance().getInitModel().getMenuList() == null
                || ApplicationCache.getInstance().getInitModel().getMenuList().size() <= 0) {
            this.controller.hide();
        } else {
            this.controller.showOrCreate();
        }
    }

    public void hide() {
        if (this.controller == null) {
            return;
        }
        this.controller.hide();
    }

    /**
     * The controller's release also hides, so the menu is hidden before it is destroyed either
     * way.
     */
    public void release() {
        if (this.controller != null) {
            this.controller.hide();
            this.controller.release();
        }
        this.controller = null;
    }
}
