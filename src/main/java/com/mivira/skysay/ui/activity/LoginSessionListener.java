/*
 * Callback for the login attempt. Failure goes to the activity's error display. Success starts the
 * chat service ping timer, saves the text typed in the name and password fields, and starts app
 * initialisation.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.appservice.AppContext;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.spi.util.Callback;

class LoginSessionListener implements Callback<AppContext> {

    final LoginActivity activity;

    LoginSessionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppContext result) {
        onLoginSuccess(result);
    }

    @Override
    public void onFailure(Throwable e) {
        activity.showLoginError(e);
    }

    public void onLoginSuccess(AppContext result) {
        MiviRaChatService.startPingTimer();
        // 记录登录凭据
        LoginSession.saveCredentials(activity.loginNameView.getText().toString(),
                activity.passwordView.getText().toString());
        // 启动初始化
        activity.loginResult = result;
        // loginResult is stored on the activity before startInit, and that stored field is the
        // value passed in.
        result.startInit(activity, activity.loginResult);
    }
}
