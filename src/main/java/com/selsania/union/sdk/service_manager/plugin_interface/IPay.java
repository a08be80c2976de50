/*
 * Lets a pay plugin report which methods it supports and start a payment from a PayInfo.
 */
package com.selsania.union.sdk.service_manager.plugin_interface;

import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;

/**
 * Pay plugin (plugin types 2 and 8).
 */
public interface IPay {
    boolean isSupportMethod(String method);

    void pay(PayInfo payInfo);
}
