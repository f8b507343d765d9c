/*
 * Rx success action for the splash screen. When any ResultEntry arrives, it logs in with the user
 * name and password given at construction; the entry itself is never inspected.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.skysay.entity.ResultEntry;

class SplashAutoLoginAction implements rx.functions.Action1<ResultEntry> {

    final SplashActivity activity;
    final String         userName;
    final String         password;

    SplashAutoLoginAction(SplashActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void call(ResultEntry resultEntry) {
        loginWithCredentials(resultEntry);
    }

    public void loginWithCredentials(ResultEntry logResult) {
        activity.loginWithCredentials(userName, password);
    }
}
