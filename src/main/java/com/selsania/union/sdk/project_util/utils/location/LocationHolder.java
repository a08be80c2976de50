/*
 * Declares a class with no fields, constructors or methods.
 */
package com.selsania.union.sdk.project_util.utils.location;

public class LocationHolder {
}
