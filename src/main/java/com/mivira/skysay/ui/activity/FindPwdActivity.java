/*
 * Password-reset screen. It checks the account, phone and new password on the device, then posts
 * them to the find-password endpoint. When showResetSuccess is called with the account, it logs
 * straight in with the new password. The search and room flags travel in intent extras into fields
 * and are handed to the login session in onReady. showResetSuccess receives only the account, so
 * the chosen password waits in a field between the submit and that login.
 */
package com.mivira.skysay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.InitCallback;
import com.mivira.appservice.auth.AuthManager;
import com.mivira.appservice.auth.RestAuthType;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.session.LoginSession;

/**
 * Find password: the account and its bound phone number set a new password; on success the user is
 * logged in with it, keeping the login screen's search and room choices.
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener, InitCallback {

    private EditText accountView;
    private EditText phoneView;
    private EditText passwordView;
    private EditText passwordSureView;

    private boolean canSearch;
    private boolean showRoom;
    private String password;

    public static void launch(Context context, boolean canSearch, boolean showRoom) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        intent.putExtra("search", canSearch);
        intent.putExtra("room", showRoom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turned off before super.onCreate, the same order GuideActivity and KickedActivity use.
        setWifiCheckEnabled(false);
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_findpwd);
        getTitleBar().setTitle("找回密码");
        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setLeft1Listener(new FindPwdNextListener(this));

        // Both flags default to false when the screen is opened without launch().
        canSearch = getIntent().getBooleanExtra("search", false);
        showRoom = getIntent().getBooleanExtra("room", false);

        accountView = (EditText) findViewById(R.id.findpwd_account);
        phoneView = (EditText) findViewById(R.id.findpwd_phone);
        passwordView = (EditText) findViewById(R.id.findpwd_pwd);
        passwordSureView = (EditText) findViewById(R.id.findpwd_pwd_sure);
        findViewById(R.id.findpwd_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String account = accountView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        // The password is not trimmed, unlike the account and phone, so spaces count toward its
        // length and must match the confirmation exactly.
        String pwd = passwordView.getText().toString();
        // The same checks as the login and password screens.
        if (account.length() != 8) {
            // The checks run in order and only the first failing one is shown: a 7-character
            // account stops here before the phone is looked at.
            ToastUtils.show(R.string.login_acc_error);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.find_pwd_phone_hint);
        } else if (pwd.length() < 3) {
            // The length test lets 3 characters through: "abc" goes on, "ab" is rejected here.
            ToastUtils.show(R.string.txt_modify_short_toast);
        } else if (!pwd.equals(passwordSureView.getText().toString())) {
            ToastUtils.show(R.string.new_password_diff);
        } else {
            // Kept for showResetSuccess, which saves and logs in with it after the reset succeeds.
            password = pwd;
            showLoading();
            // The new password is added to the account and phone params built for phone binding.
            RequestParams params = ApiParams.buildBindPhoneParams(account, phone);
            params.put("newpwd", pwd);
            ApiClient.postToApi("/user/service/rest/userpassword/findPass", params,
                    new FindPwdResponseHandler(this, account));
        }
    }

    /**
     * The credentials are saved before the login starts, so they stay stored even if the login
     * then fails. The login result goes to FindPwdCallback.
     */
    final void showResetSuccess(String account) {
        ToastUtils.show(R.string.modify_password_success);
        LoginSession.saveCredentials(account, password);
        // A new spinner covers the login; onReady or showLoginFailure dismisses it.
        showLoading();
        AuthManager.getInstance(BaseApp.getInstance())
                .login(RestAuthType.BTN_LOGIN, account, password, BaseApp.getInstance())
                .addCallback(new FindPwdCallback(this));
    }

    final void showResetFailure() {
        ToastUtils.show(R.string.modify_password_failure);
    }

    final void showLoginFailure() {
        dismissProgress();
        ToastUtils.show(R.string.login_failure);
    }

    /**
     * Login progress steps are not shown on this screen.
     */
    @Override
    public void onProgress(String progressMsg, int platProgress, int totalProgress) {
    }

    @Override
    public void onProgressError(String progressMsg, int platProgress, int totalProgress, Throwable error) {
    }

    @Override
    public void onReady(AppContext context) {
        // The account is read again from its field, trimmed as at submit, and handed to the login
        // session with the two launch flags.
        dismissProgress();
        LoginSession.onLoginSuccess(this, context, accountView.getText().toString().trim(), canSearch, showRoom);
    }

    @Override
    public void onError(Throwable error) {
        // Any login error ends the same way as a failed login: spinner dismissed, failure toast
        // shown.
        showLoginFailure();
    }
}
