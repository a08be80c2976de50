/*
 * Receiver for the three payment outcomes PayNavigator reports.
 */
package com.selsania.union.sdk.project_mm.web_ui.web_logic;

public interface PayActionListener {
    void onPayPending();

    void onPayDone();

    void onPayError();
}
