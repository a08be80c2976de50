/*
 * Turns the identifier SDK's support callback into an IdsCallback call, passing on the supplier's
 * OAID string.
 */
package com.selsania.union.sdk.project_util.utils.callback;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.selsania.union.sdk.project_util.utils.IdsCallback;

public class IdentifierListener implements IIdentifierListener {
    IdsCallback mListener;

    public IdentifierListener(IdsCallback listener) {
        mListener = listener;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // The isSupport flag is never read; a null supplier is reported as an empty string, and
        // with no listener the result is dropped.
        if (mListener != null) {
            if (supplier == null) {
                mListener.OnIdsAvalid("");
            } else {
                mListener.OnIdsAvalid(supplier.getOAID());
            }
        }
    }
}
