/*
 * Run by HideClickListener before the hide button dismisses a FloatBallDialog.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

public interface HideCallback {
    void onHide();
}
