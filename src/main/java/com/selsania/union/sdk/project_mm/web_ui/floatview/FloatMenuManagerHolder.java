/*
 * Holds the one FloatMenuManager, created when this class is first initialized.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

class FloatMenuManagerHolder {
    final static FloatMenuManager instance = new FloatMenuManager();

    private FloatMenuManagerHolder() {
    }
}
