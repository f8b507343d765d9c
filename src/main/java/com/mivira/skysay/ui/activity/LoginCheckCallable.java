/*
 * Callable for the login screen that first stores the update checker's version info as the app
 * configuration delegate. It then returns the result of the checker's update check.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.skysay.update.UpdateChecker;
import com.mivira.skysay.utils.AppConfigHolder;

import java.util.concurrent.Callable;

class LoginCheckCallable implements Callable<Boolean> {

    final LoginActivity  activity;
    final UpdateChecker  updateChecker;

    LoginCheckCallable(LoginActivity activity, UpdateChecker updateChecker) {
        this.activity = activity;
        this.updateChecker = updateChecker;
    }

    @Override
    public Boolean call() throws Exception {
        return checkForUpdate();
    }

    public Boolean checkForUpdate() throws Exception {
        // 设置应用配置信息
        AppConfigHolder.getInstance().setDelegate(updateChecker.getVersionInfo());
        return updateChecker.checkUpdate();
    }
}
