/*
 * Routes outcomes as PayFinishListener does but passes false: pending to PayStatusHandler's Alipay
 * method, done and error both to its WeChat method.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import com.selsania.union.sdk.project_mm.web_ui.web_logic.PayActionListener;
import com.selsania.union.sdk.project_mm.web_ui.web_logic.PayStatusHandler;

class PayResetListener implements PayActionListener {

    final WebPage page;

    PayResetListener(WebPage page) {
        this.page = page;
    }

    @Override
    public void onPayPending() {
        PayStatusHandler.handlePayStatusAlipay(false);
    }

    @Override
    public void onPayDone() {
        PayStatusHandler.handlePayStatusWechat(false);
    }

    @Override
    public void onPayError() {
        PayStatusHandler.handlePayStatusWechat(false);
    }
}
