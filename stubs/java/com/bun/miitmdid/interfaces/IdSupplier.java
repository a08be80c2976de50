/*
 * Stand-in for the MSA OAID service's com.bun.miitmdid.interfaces.IdSupplier: hands over the
 * device's identifiers.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
