/*
 * Turns a per-wallet payment result into BackNavigator calls: success finishes the pay flow, while
 * failure resets state and then reloads the page. The Alipay, WeChat and QQ methods have identical
 * bodies, so a change to one does not reach the others.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

import com.selsania.union.sdk.project_mm.core.BackNavigator;

public class PayStatusHandler {
    public static void handlePayStatusAlipay(boolean success) {
        if (success) {
            BackNavigator.finishPay();
        } else {
            BackNavigator.resetState();
            BackNavigator.refreshPage();
        }
    }

    public static void handlePayStatusWechat(boolean success) {
        if (success) {
            BackNavigator.finishPay();
        } else {
            BackNavigator.resetState();
            BackNavigator.refreshPage();
        }
    }

    public static void handlePayStatusQq(boolean success) {
        if (success) {
            BackNavigator.finishPay();
        } else {
            BackNavigator.resetState();
            BackNavigator.refreshPage();
        }
    }
}
