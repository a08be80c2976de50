/*
 * Stand-in for the MSA OAID service's com.bun.miitmdid.interfaces.IIdentifierListener: told whether
 * the device supports the identifiers, with their supplier when it does.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
