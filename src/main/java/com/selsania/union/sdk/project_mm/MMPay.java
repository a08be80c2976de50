/*
 * Adapts the IPay plugin interface to the MM channel: every payment request is routed to the
 * shared MMSdk singleton, and no payment method is reported as supported.
 */
package com.selsania.union.sdk.project_mm;

import android.app.Activity;

import com.selsania.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.selsania.union.sdk.service_manager.plugin_interface.IPay;

public class MMPay implements IPay {
    private Activity mContext;

    public MMPay(Activity activity){
        mContext = activity;
    }
    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public void pay(PayInfo payInfo) {
        MMSdk.getInstance(mContext).pay(mContext,null);
    }
}
