/*
 * Ends the password-change flow: hides the keyboard, lets PostLoginRouter route from this screen,
 * and only then finishes the screen.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.utils.KeyboardUtils;
import com.mivira.skysay.utils.session.PostLoginRouter;

/**
 * 修改登录密码的完成操作回调。
 */
class LoginModifyDoneListener implements View.OnClickListener {
    final MeModifyLogin login;

    LoginModifyDoneListener(MeModifyLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(login);
        PostLoginRouter.routeAfterLogin(login);
        login.finish();
    }
}
