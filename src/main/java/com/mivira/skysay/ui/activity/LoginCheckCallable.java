package com.mivira.skysay.ui.activity;

import com.mivira.skysay.update.UpdateChecker;
import com.mivira.skysay.utils.AppConfigHolder;

import java.util.concurrent.Callable;

class LoginCheckCallable implements Callable<Boolean> {

    final LoginActivity  activity;
    final UpdateChecker  account;

    LoginCheckCallable(LoginActivity activity, UpdateChecker account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public Boolean call() throws Exception {
        return saveAccount();
    }

    /**
     * Sets the config delegate first, then returns the update check's result. Exceptions from
     * either reach the caller.
     */
    public Boolean saveAccount() throws Exception {
        // 设置应用配置信息
        AppConfigHolder.getInstance().setDelegate(account.getVersionInfo());
        return account.checkUpdate();
    }
}
