package com.selsania.union.sdk.project_util.utils;

/**
 * Listener type that MiitHelper can hold. Nothing calls a method on it.
 */
public interface IdentifierCallback {
}
