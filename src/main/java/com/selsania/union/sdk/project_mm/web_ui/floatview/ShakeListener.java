/*
 * Callback that ShakeResetTask calls on the main thread one second after a detected shake.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

public interface ShakeListener {
    void changed();
}
