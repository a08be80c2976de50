/*
 * Stand-in for GroMore's com.bytedance.msdk.api.TTSettingConfigCallback: told when the mediation
 * config has loaded.
 */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
