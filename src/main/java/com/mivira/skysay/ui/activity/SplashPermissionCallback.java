/*
 * Callback for the splash screen's Boolean check result. Both outcomes first store the version
 * service's info as the app configuration delegate. A true result then leads to checkVersion,
 * while false or an error leads to autoLoginOrNext.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.skysay.utils.AppConfigHolder;
import com.mivira.spi.util.Callback;

class SplashPermissionCallback implements Callback<Boolean> {

    final SplashActivity activity;

    SplashPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean result) {
        onCheckResult(result);
    }

    @Override
    public void onFailure(Throwable e) {
        // 设置应用配置信息
        AppConfigHolder.getInstance().setDelegate(activity.versionService.getVersionInfo());
        // An error takes the same path as a false result.
        activity.autoLoginOrNext();
    }

    public void onCheckResult(Boolean result) {
        // 设置应用配置信息
        AppConfigHolder.getInstance().setDelegate(activity.versionService.getVersionInfo());
        if (result) {
            activity.checkVersion();
        } else {
            activity.autoLoginOrNext();
        }
    }
}
