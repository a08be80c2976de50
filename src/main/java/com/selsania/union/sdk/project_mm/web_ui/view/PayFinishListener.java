/*
 * Forwards each pay outcome to PayStatusHandler with true: pending goes to the Alipay method,
 * while done and error both go to the WeChat method.
 */
package com.selsania.union.sdk.project_mm.web_ui.view;

import com.selsania.union.sdk.project_mm.web_ui.web_logic.PayActionListener;
import com.selsania.union.sdk.project_mm.web_ui.web_logic.PayStatusHandler;

class PayFinishListener implements PayActionListener {

    final WebPage page;

    PayFinishListener(WebPage page) {
        this.page = page;
    }

    @Override
    public void onPayPending() {
        PayStatusHandler.handlePayStatusAlipay(true);
    }

    @Override
    public void onPayDone() {
        PayStatusHandler.handlePayStatusWechat(true);
    }

    @Override
    public void onPayError() {
        PayStatusHandler.handlePayStatusWechat(true);
    }
}
