/*
 * Confirm button for a login-password change: hides the keyboard, reads the old, new and
 * confirmation text, and hands them to changePassword.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;

/**
 * 修改登录密码点击确认的处理逻辑。
 */
class LoginModifyClickListener implements View.OnClickListener {
    final MeModifyLogin login;

    LoginModifyClickListener(MeModifyLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(login);
        try {
            String prePassword = login.oldView.getText().toString();
            String newPassword = login.newView.getText().toString();
            String surePassword = login.sureView.getText().toString();

            // The screen itself is passed as the last argument. Any exception from reading the
            // fields or from the change goes to onModifyFailed.
            login.changePassword(prePassword, newPassword, surePassword, login);
        } catch (Exception e) {
            login.onModifyFailed();
        }
    }
}
