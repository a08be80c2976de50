package com.selsania.union.sdk.project_util.utils;

/**
 * Receives the device identifier (OAID) once IdentifierListener has it.
 */
public interface IdsCallback {

    void OnIdsAvalid(String ids);
}
