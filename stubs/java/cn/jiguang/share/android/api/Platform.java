/*
 * Replacement for JShare's cn.jiguang.share.android.api.Platform: a share target, named by its
 * platform name and handled by the app whose package it holds.
 */
package cn.jiguang.share.android.api;

public abstract class Platform {
    final String name;
    final String appPackage;

    protected Platform(String name, String appPackage) {
        this.name = name;
        this.appPackage = appPackage;
    }
}
