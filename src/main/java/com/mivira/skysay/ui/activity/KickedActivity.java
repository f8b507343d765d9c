/*
 * Re-login screen. onCreate closes every other screen in the activity stack and wires the relogin
 * and logout buttons to listeners that act through loginWith and clearSavedAccount. loginWith
 * starts an automatic login whose result goes to KickedLoginCallback. When onReady arrives, it
 * stores the new user context, starts the chat and SIP services and routes to the next screen. It
 * then closes this screen and signals that login is complete.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivira.appservice.AppContext;
import com.mivira.appservice.InitCallback;
import com.mivira.appservice.auth.AuthManager;
import com.mivira.appservice.auth.RestAuthType;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.service.MiviRaSipService;
import com.mivira.skysay.utils.PreferenceUtils;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.session.LoginSession;
import com.mivira.skysay.utils.session.PostLoginRouter;

/**
 * Shown when the account was logged in elsewhere (XMPP conflict): log in again with the saved
 * credentials, or leave for the login screen.
 */
public class KickedActivity extends BaseActivity implements InitCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWifiCheckEnabled(false);
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_kicked);
        getTitleBar().setTitleVisibility(View.GONE);
        // The screens of the lost session close; this one takes their place.
        BaseApp.getInstance().getActivityStack().finishOthersExcept(KickedActivity.class);

        findViewById(R.id.kicked_relogin).setOnClickListener(new KickedReloginListener(this));
        findViewById(R.id.kicked_logout).setOnClickListener(new KickedLogoutListener(this));
    }

    /**
     * Uses the AUTO_LOGIN type, unlike the button login of the find-password screen.
     */
    final void loginWith(String account, String password) {
        AuthManager.getInstance(BaseApp.getInstance())
                .login(RestAuthType.AUTO_LOGIN, account, password, BaseApp.getInstance())
                .addCallback(new KickedLoginCallback(this));
    }

    final void clearSavedAccount() {
        LoginSession.saveCredentials("", "");
    }

    @Override
    public void onProgress(String progressMsg, int platProgress, int totalProgress) {
    }

    @Override
    public void onProgressError(String progressMsg, int platProgress, int totalProgress, Throwable error) {
    }

    @Override
    public void onReady(AppContext context) {
        dismissProgress();
        ((BaseApp) getApplication()).setUserContext(context);
        // The chat service starts before routing and the SIP service after it. The exit_server
        // flag is then set back to false.
        startService(new Intent(this, MiviRaChatService.class));
        PostLoginRouter.routeAfterLogin(this);
        startService(new Intent(this, MiviRaSipService.class));
        PreferenceUtils.putBoolean(this, "exit_server", false);
        // finish runs before notifyLoginComplete, so this screen is already closing when the app
        // is told.
        finish();
        BaseApp.getInstance().notifyLoginComplete();
    }

    @Override
    public void onError(Throwable error) {
        // On error the screen stays open, so the user can retry or leave.
        dismissProgress();
        ToastUtils.show(R.string.login_failure);
    }
}
