/*
 * Empty type; CustomServiceManager.setup stores an instance but never reads it.
 */
package com.selsania.union.sdk.project_mm.customservice;

public class CustomServiceHolder {
}
