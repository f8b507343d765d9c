/*
 * Lazily created singleton that stores a VersionInfo; the field is static, so every caller shares
 * the last value passed to setDelegate.
 */
package com.mivira.skysay.utils;

import com.mivira.skysay.update.VersionInfo;

public class AppConfigHolder {
    private static AppConfigHolder instance;
    private static VersionInfo delegate = null;

    private AppConfigHolder() {
    }

    public static AppConfigHolder getInstance() {
        if (instance == null) {
            instance = new AppConfigHolder();
        }

        return instance;
    }

    public void setDelegate(VersionInfo versionInfo) {
        this.delegate = versionInfo;
    }
}
